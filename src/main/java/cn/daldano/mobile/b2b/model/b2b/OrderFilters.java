/*
 * Groups four lists of code and name pairs: generation types, order statuses, order types and
 * payment types. A list that was never set stays null, and each getter returns the stored list
 * itself, so changes made through it show up in this object.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

public class OrderFilters {

	private List<CodeAndName> generationTypes;
	private List<CodeAndName> orderStatuses;
	private List<CodeAndName> orderTypes;
	private List<CodeAndName> paymentTypes;

	public List<CodeAndName> getGenerationTypes() {
		return generationTypes;
	}

	public void setGenerationTypes(List<CodeAndName> generationTypes) {
		this.generationTypes = generationTypes;
	}

	public List<CodeAndName> getOrderStatuses() {
		return orderStatuses;
	}

	public void setOrderStatuses(List<CodeAndName> orderStatuses) {
		this.orderStatuses = orderStatuses;
	}

	public List<CodeAndName> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<CodeAndName> orderTypes) {
		this.orderTypes = orderTypes;
	}

	public List<CodeAndName> getPaymentTypes() {
		return paymentTypes;
	}

	public void setPaymentTypes(List<CodeAndName> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

}
