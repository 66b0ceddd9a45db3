// Stand-in for 4399's recharge order: what a paid recharge delivers, named by its goods.
package cn.m4399.recharge;

public class RechargeOrder {
	private final String goods;

	public RechargeOrder(String goods) {
		this.goods = goods;
	}

	public String getGoods() {
		return goods;
	}
}
