package cn.uc.gamesdk.open;

/**
 * 订单信息，随下单(7)和支付界面退出(8)事件送达。
 */
public class OrderInfo {
}
