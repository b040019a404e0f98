/*
 * A Gson target for a checkout response: the goods lines, postage and order totals, delivery
 * address and payment choice. Only PaymentEntity has a setter, so payment_id is the one value that
 * can be changed after parsing. Any object whose key is missing stays null.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 结算页 /FInterface/Cart/balance 返回; 金额都是字符串
 */
public class Purchase2 {

	private List<DataEntity> data;
	private String postage_fee;
	private String order_amount;
	private String all_pos;
	private AddressEntity address;
	private PaymentEntity payment;

	public List<DataEntity> getData() {
		return data;
	}

	public String getPostage_fee() {
		return postage_fee;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getAll_pos() {
		return all_pos;
	}

	public AddressEntity getAddress() {
		return address;
	}

	public PaymentEntity getPayment() {
		return payment;
	}

	/**
	 * One goods line. Quantity and each price are strings and must be parsed before arithmetic,
	 * e.g. "2" times "9.90".
	 */
	public static class DataEntity {
		private String quantity;
		private String in_price;
		private String price;
		private String acting_price;
		private String goods_name;
		private String default_image;
		private String country_img;

		public String getQuantity() {
			return quantity;
		}

		public String getIn_price() {
			return in_price;
		}

		public String getPrice() {
			return price;
		}

		public String getActing_price() {
			return acting_price;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getDefault_image() {
			return default_image;
		}

		public String getCountry_img() {
			return country_img;
		}
	}

	/**
	 * The delivery address; region_name and address are separate strings that callers join for
	 * display.
	 */
	public static class AddressEntity {
		private String addr_id;
		private String consignee;
		private String phone_tel;
		private String region_name;
		private String address;

		public String getAddr_id() {
			return addr_id;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getPhone_tel() {
			return phone_tel;
		}

		public String getRegion_name() {
			return region_name;
		}

		public String getAddress() {
			return address;
		}
	}

	/**
	 * The setter replaces the parsed id on this object.
	 */
	public static class PaymentEntity {
		private String payment_id;

		public String getPayment_id() {
			return payment_id;
		}

		public void setPayment_id(String payment_id) {
			this.payment_id = payment_id;
		}
	}
}
