/*
 * Three strings: a stock flag, its message and a freight amount. Because isInStock is a String and
 * not a boolean, callers must compare its text, and freight needs parsing before arithmetic.
 */
package cn.daldano.mobile.b2b.model.b2b;

public class ResAddressItem {

	private String isInStock;


	private String freight;//运费


	private String isInStockMsg;

	public String getIsInStockMsg() {
		return isInStockMsg;
	}

	public void setIsInStockMsg(String isInStockMsg) {
		this.isInStockMsg = isInStockMsg;
	}

	public String getIsInStock() {
		return isInStock;
	}

	public void setIsInStock(String isInStock) {
		this.isInStock = isInStock;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

}
