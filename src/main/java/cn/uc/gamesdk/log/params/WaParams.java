package cn.uc.gamesdk.log.params;

import cn.uc.gamesdk.network.params.Params;

/**
 * 统计事件：分类和动作。
 */
public class WaParams extends Params {

    @Key("ev_ct")
    String evCt;

    @Key("ev_ac")
    String evAc;

    public WaParams() {
    }

    public WaParams(String evCt, String evAc) {
        this.evCt = evCt;
        this.evAc = evAc;
    }
}
