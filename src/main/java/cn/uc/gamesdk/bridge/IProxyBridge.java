package cn.uc.gamesdk.bridge;

/**
 * 宿主 Activity 与插件界面之间的桥：接受与插件界面相同的调用并转交给它。
 */
public interface IProxyBridge extends IProxyActivity {
}
