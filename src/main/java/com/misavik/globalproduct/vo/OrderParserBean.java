/*
 * Holds one result made of an int status, a String message and a DataEntity payload, with plain
 * setters and getters that do no checking. DataEntity groups one order's ids and amounts with a
 * nested address record and a nested payment record. DataEntity is a non-static inner class, and
 * so are MyAddressEntity and PaymentEntity inside it. Each one is therefore tied to an instance of
 * its enclosing class, so objects are built in the chain OrderParserBean, then DataEntity, then
 * the address or payment entity. Until a setter runs, int fields read 0 and the others read null.
 */
package com.misavik.globalproduct.vo;

public class OrderParserBean {

	/**
	 * A raw int that nothing here interprets, so 0 is both the unset default and a value a caller
	 * may set.
	 */
	private int status;

	private DataEntity data;
	private String msg;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Returns the stored reference itself, so changes made through the returned DataEntity show up
	 * in this bean, and the result is null if setData was never called.
	 */
	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Non-static, so its constructor takes the enclosing OrderParserBean as a hidden parameter and
	 * an instance must be created as outer.new DataEntity().
	 */
	public class DataEntity {
		private String cart_id;
		private String order_sn;
		/**
		 * Amounts are kept as text, so any sum must first parse them and handle null or
		 * non-numeric values, while postage_fee and order_id are ints.
		 */
		private String order_amount;
		private String goods_amount;
		private String manager_commission;

		private MyAddressEntity myAddress;
		/**
		 * An int, so an id that was never set reads 0 and cannot be told apart from an actual id
		 * of 0.
		 */
		private int order_id;

		private PaymentEntity payment;
		// 代理佣金
		private String agent_commission;
		// 邮费
		private int postage_fee;

		public void setOrder_amount(String order_amount) {
			this.order_amount = order_amount;
		}

		public void setPostage_fee(int postage_fee) {
			this.postage_fee = postage_fee;
		}

		public void setCart_id(String cart_id) {
			this.cart_id = cart_id;
		}

		public void setPayment(PaymentEntity payment) {
			this.payment = payment;
		}

		public void setManager_commission(String manager_commission) {
			this.manager_commission = manager_commission;
		}

		public void setMyAddress(MyAddressEntity myAddress) {
			this.myAddress = myAddress;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public void setOrder_id(int order_id) {
			this.order_id = order_id;
		}

		public void setAgent_commission(String agent_commission) {
			this.agent_commission = agent_commission;
		}

		public void setGoods_amount(String goods_amount) {
			this.goods_amount = goods_amount;
		}

		public String getOrder_amount() {
			return order_amount;
		}

		public int getPostage_fee() {
			return postage_fee;
		}

		public String getCart_id() {
			return cart_id;
		}

		public PaymentEntity getPayment() {
			return payment;
		}

		public String getManager_commission() {
			return manager_commission;
		}

		public MyAddressEntity getMyAddress() {
			return myAddress;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public int getOrder_id() {
			return order_id;
		}

		public String getAgent_commission() {
			return agent_commission;
		}

		public String getGoods_amount() {
			return goods_amount;
		}

		/**
		 * An inner class of DataEntity, so each address object belongs to one DataEntity, and
		 * every field, is_default included, is stored as a String with no parsing.
		 */
		public class MyAddressEntity {
			private String addr_id;
			private String consignee;
			private String phone_mob;
			private String phone_tel;
			private String user_id;
			private String region_name;
			private String id_card;
			private String zipcode;
			private String address;
			private String is_default;

			public void setRegion_name(String region_name) {
				this.region_name = region_name;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public void setConsignee(String consignee) {
				this.consignee = consignee;
			}

			public void setZipcode(String zipcode) {
				this.zipcode = zipcode;
			}

			public void setIs_default(String is_default) {
				this.is_default = is_default;
			}

			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}

			public void setId_card(String id_card) {
				this.id_card = id_card;
			}

			public void setPhone_tel(String phone_tel) {
				this.phone_tel = phone_tel;
			}

			public void setAddr_id(String addr_id) {
				this.addr_id = addr_id;
			}

			public void setPhone_mob(String phone_mob) {
				this.phone_mob = phone_mob;
			}

			public String getRegion_name() {
				return region_name;
			}

			public String getAddress() {
				return address;
			}

			public String getConsignee() {
				return consignee;
			}

			public String getZipcode() {
				return zipcode;
			}

			public String getIs_default() {
				return is_default;
			}

			public String getUser_id() {
				return user_id;
			}

			public String getId_card() {
				return id_card;
			}

			public String getPhone_tel() {
				return phone_tel;
			}

			public String getAddr_id() {
				return addr_id;
			}

			public String getPhone_mob() {
				return phone_mob;
			}
		}

		/**
		 * Also bound to an enclosing DataEntity; sort_order is a String, so comparing two values
		 * as strings puts "10" before "9" unless both are parsed first.
		 */
		public class PaymentEntity {
			private String payment_id;
			private String payment_name;
			private String store_id;
			private String config;
			private String payment_desc;
			private String sort_order;
			private String payment_code;
			private String enabled;

			public void setEnabled(String enabled) {
				this.enabled = enabled;
			}

			public void setPayment_name(String payment_name) {
				this.payment_name = payment_name;
			}

			public void setStore_id(String store_id) {
				this.store_id = store_id;
			}

			public void setConfig(String config) {
				this.config = config;
			}

			public void setSort_order(String sort_order) {
				this.sort_order = sort_order;
			}

			public void setPayment_id(String payment_id) {
				this.payment_id = payment_id;
			}

			public void setPayment_desc(String payment_desc) {
				this.payment_desc = payment_desc;
			}

			public void setPayment_code(String payment_code) {
				this.payment_code = payment_code;
			}

			public String getEnabled() {
				return enabled;
			}

			public String getPayment_name() {
				return payment_name;
			}

			public String getStore_id() {
				return store_id;
			}

			public String getConfig() {
				return config;
			}

			public String getSort_order() {
				return sort_order;
			}

			public String getPayment_id() {
				return payment_id;
			}

			public String getPayment_desc() {
				return payment_desc;
			}

			public String getPayment_code() {
				return payment_code;
			}
		}
	}
}
