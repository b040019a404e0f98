/*
 * Holds an order list result made of a status, a message, three order-group values kept as
 * Strings, and a list of DataEntity order records. Each DataEntity describes one order through its
 * buyer, store, payment, amount and time fields, and adds a list of OrderGoodsEntity line items.
 * Each line item carries its own price, spec, image and review fields. Both nested classes are
 * static, so unlike the nested types in OrderParserBean they need no enclosing instance. Every
 * setter stores its argument unchanged, and the only booleans are the isSelect and isChecked
 * flags, which start false.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class Order_TotleEntity {
	
	/**
	 * The three order-group fields are Strings rather than ints, so any numeric use must parse
	 * them and handle null.
	 */
	private String delivered_order;
	private int status;
	private String unpaid_order;
	/**
	 * Stored and returned as the same list reference with no copy, so it is null until setData
	 * runs and callers that iterate over it must check for that.
	 */
	private List<DataEntity> data;
	private String msg;
	private String nonDelivery_order;
	public void setDelivered_order(String delivered_order) {
		this.delivered_order = delivered_order;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUnpaid_order(String unpaid_order) {
		this.unpaid_order = unpaid_order;
	}
	public void setData(List<DataEntity> data) {
		this.data = data;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNonDelivery_order(String nonDelivery_order) {
		this.nonDelivery_order = nonDelivery_order;
	}
	public String getDelivered_order() {
		return delivered_order;
	}
	public int getStatus() {
		return status;
	}
	public String getUnpaid_order() {
		return unpaid_order;
	}
	public List<DataEntity> getData() {
		return data;
	}
	public String getMsg() {
		return msg;
	}
	public String getNonDelivery_order() {
		return nonDelivery_order;
	}

	/**
	 * Static nested, so it holds no reference to an Order_TotleEntity and can be created directly
	 * as new Order_TotleEntity.DataEntity().
	 */
	public static class DataEntity {

		private String add_time;
		private String address;
		private String agent_commission;
		private String buy_name;
		private String buy_tel;
		private String commission_before;
		private String commission_time;
		private String coupon_price;
		private String discount;
		private String feight_time;
		private String finished_time;
		private String gift_money;
		private String goods_amount;
		private String id_card;
		private String is_send;
		private String is_stat;
		/**
		 * As with the other money fields in this record, the amount is text, so a total such as
		 * order_amount minus coupon_price needs both values parsed first.
		 */
		private String order_amount;

		/**
		 * The order's line items, kept as the caller's list reference and null until
		 * setOrder_goods is called.
		 */
		private List<OrderGoodsEntity> order_goods;
		/**
		 * A String here, whereas OrderParserBean.DataEntity keeps order_id as an int, so moving an
		 * id between the two needs a conversion and a rule for null.
		 */
		private String order_id;
		private String payment_id;
		private String payment_name;
		private String point;
		private String return_time;
		/**
		 * The int status and the String state further down are separate fields with separate
		 * setters, and nothing here keeps them consistent.
		 */
		private int status;
		private String store_id;
		private String store_name;
		private String user_id;
		private String order_sn;
		private String postscript;
		// 支付与否
		private String has_pay;
		//物流费用
		private String logistics_fee;
		private String provider_id;
		private String pay_time;
		private String state;
		/**
		 * A plain boolean that defaults to false and is changed only through setIsSelect.
		 */
		private boolean isSelect;
		
		
		
		/**
		 * Returns whatever setIsSelect last stored, or false if it was never called.
		 */
		public boolean isSelect() {
			return isSelect;
		}

		public void setIsSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		public void setHas_pay(String has_pay) {
			this.has_pay = has_pay;
		}

		public void setLogistics_fee(String logistics_fee) {
			this.logistics_fee = logistics_fee;
		}

		public void setProvider_id(String provider_id) {
			this.provider_id = provider_id;
		}

		public void setPostscript(String postscript) {
			this.postscript = postscript;
		}

		/**
		 * Writes the tel field, which is declared just below among the methods; it is separate
		 * from buy_tel.
		 */
		public void setTel(String tel) {
			this.tel = tel;
		}

		private String tel;

		public void setState(String state) {
			this.state = state;
		}

		public void setFeight_time(String feight_time) {
			this.feight_time = feight_time;
		}

		public void setFinished_time(String finished_time) {
			this.finished_time = finished_time;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public void setCoupon_price(String coupon_price) {
			this.coupon_price = coupon_price;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public void setIs_send(String is_send) {
			this.is_send = is_send;
		}

		public void setGoods_amount(String goods_amount) {
			this.goods_amount = goods_amount;
		}

		public void setOrder_amount(String order_amount) {
			this.order_amount = order_amount;
		}

		public void setCommission_time(String commission_time) {
			this.commission_time = commission_time;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setStore_name(String store_name) {
			this.store_name = store_name;
		}

		public void setCommission_before(String commission_before) {
			this.commission_before = commission_before;
		}

		public void setIs_stat(String is_stat) {
			this.is_stat = is_stat;
		}

		public void setBuy_name(String buy_name) {
			this.buy_name = buy_name;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setBuy_tel(String buy_tel) {
			this.buy_tel = buy_tel;
		}

		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public void setAgent_commission(String agent_commission) {
			this.agent_commission = agent_commission;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		public void setPoint(String point) {
			this.point = point;
		}

		public void setOrder_goods(List<OrderGoodsEntity> order_goods) {
			this.order_goods = order_goods;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPayment_name(String payment_name) {
			this.payment_name = payment_name;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		public void setReturn_time(String return_time) {
			this.return_time = return_time;
		}

		public void setPayment_id(String payment_id) {
			this.payment_id = payment_id;
		}

		public void setAdd_time(String add_time) {
			this.add_time = add_time;
		}

		public void setGift_money(String gift_money) {
			this.gift_money = gift_money;
		}

		public String getHas_pay() {
			return has_pay;
		}

		public String getLogistics_fee() {
			return logistics_fee;
		}

		public String getProvider_id() {
			return provider_id;
		}

		public String getPostscript() {
			return postscript;
		}

		public String getTel() {
			return tel;
		}

		public String getState() {
			return state;
		}

		public String getFinished_time() {
			return finished_time;
		}

		public String getId_card() {
			return id_card;
		}

		public String getCoupon_price() {
			return coupon_price;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getFeight_time() {
			return feight_time;
		}

		public String getIs_send() {
			return is_send;
		}

		public String getGoods_amount() {
			return goods_amount;
		}

		public String getOrder_amount() {
			return order_amount;
		}

		public String getCommission_time() {
			return commission_time;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getCommission_before() {
			return commission_before;
		}

		public String getIs_stat() {
			return is_stat;
		}

		public String getBuy_name() {
			return buy_name;
		}

		public int getStatus() {
			return status;
		}

		public String getBuy_tel() {
			return buy_tel;
		}

		public String getStore_id() {
			return store_id;
		}

		public String getPay_time() {
			return pay_time;
		}

		public String getAgent_commission() {
			return agent_commission;
		}

		public String getDiscount() {
			return discount;
		}

		public String getPoint() {
			return point;
		}

		public List<OrderGoodsEntity> getOrder_goods() {
			return order_goods;
		}

		public String getAddress() {
			return address;
		}

		public String getPayment_name() {
			return payment_name;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public String getReturn_time() {
			return return_time;
		}

		public String getPayment_id() {
			return payment_id;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getGift_money() {
			return gift_money;
		}

		/**
		 * Static inside a static class, so it can be created as new
		 * Order_TotleEntity.DataEntity.OrderGoodsEntity() without any outer object.
		 */
		public static class OrderGoodsEntity {
			/**
			 * Quantity and price are Strings, so a line total needs both converted first: for
			 * example "2" and "15.50" give 31.00 only after parsing.
			 */
			private String quantity;
			private String agent_commission;
			private String rec_id;
			/**
			 * The only int field in this record, so it reads 0 until setStatus is called.
			 */
			private int status;
			private String from_mobile;
			/**
			 * evaluation, evaluation1 and evaluation2 are three separate fields, each with its own
			 * accessor pair, and none of them is derived from another.
			 */
			private String evaluation2;
			private String evaluation;
			private String evaluation1;
			private String goods_serial;
			private String time_post;
			private String reply_comment;
			private String store_id;
			private String goods_id;
			private String spec_id;
			private String sku;
			private String user_id;
			/**
			 * img and goods_image are separate fields, and setting one leaves the other unchanged.
			 */
			private String img;
			private String goods_image;
			private String price;
			private String order_sn;
			private String acting_price;
			private String goods_name;
			private String specification;
			private String order_id;
			private String time_reply;
			private String address;
			private String comment;
			private String add_time;
			// 国家标记
			private String country_img;
			// sku名
			private String spec_name;
			private String is_valid;
			private String in_price;
			/**
			 * order_amount and payment_id also exist on the enclosing order record, but this item
			 * keeps its own copies and nothing here keeps the two in step.
			 */
			private String order_amount;
			private String payment_id;
			
			/**
			 * Starts false and is independent of the enclosing order's isSelect flag, so selecting
			 * an order does not check its items, or the other way round.
			 */
			private boolean isChecked;
			
			/**
			 * Returns the flag last stored by setIsChecked, or false if it was never called.
			 */
			public boolean isChecked() {
				return isChecked;
			}

			public void setIsChecked(boolean isChecked) {
				this.isChecked = isChecked;
			}

			public String getCountry_img() {
				return country_img;
			}

			public void setCountry_img(String country_img) {
				this.country_img = country_img;
			}

			public String getSpec_name() {
				return spec_name;
			}

			public void setSpec_name(String spec_name) {
				this.spec_name = spec_name;
			}

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getPayment_id() {
				return payment_id;
			}

			public void setPayment_id(String payment_id) {
				this.payment_id = payment_id;
			}

			public String getOrder_amount() {
				return order_amount;
			}

			public void setOrder_amount(String order_amount) {
				this.order_amount = order_amount;
			}

			public int getStatus() {
				return status;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}

			public String getOrder_sn() {
				return order_sn;
			}

			public void setOrder_sn(String order_sn) {
				this.order_sn = order_sn;
			}
			
			public String getAdd_time() {
				return add_time;
			}

			public void setAdd_time(String add_time) {
				this.add_time = add_time;
			}

			public String getIn_price() {
				return in_price;
			}

			public void setIn_price(String in_price) {
				this.in_price = in_price;
			}

			public String getActing_price() {
				return acting_price;
			}

			public void setActing_price(String acting_price) {
				this.acting_price = acting_price;
			}
			/**
			 * The review timing and reply setters store the given text as is, with no format or
			 * date check.
			 */
			public void setTime_post(String time_post) {
				this.time_post = time_post;
			}

			public void setFrom_mobile(String from_mobile) {
				this.from_mobile = from_mobile;
			}

			public void setReply_comment(String reply_comment) {
				this.reply_comment = reply_comment;
			}

			public void setStore_id(String store_id) {
				this.store_id = store_id;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public void setSpec_id(String spec_id) {
				this.spec_id = spec_id;
			}

			public void setSku(String sku) {
				this.sku = sku;
			}

			public void setTime_reply(String time_reply) {
				this.time_reply = time_reply;
			}

			public void setOrder_id(String order_id) {
				this.order_id = order_id;
			}

			public void setGoods_image(String goods_image) {
				this.goods_image = goods_image;
			}

			public void setGoods_serial(String goods_serial) {
				this.goods_serial = goods_serial;
			}

			public void setAgent_commission(String agent_commission) {
				this.agent_commission = agent_commission;
			}

			public void setIs_valid(String is_valid) {
				this.is_valid = is_valid;
			}

			public void setEvaluation(String evaluation) {
				this.evaluation = evaluation;
			}

			public void setEvaluation2(String evaluation2) {
				this.evaluation2 = evaluation2;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public void setEvaluation1(String evaluation1) {
				this.evaluation1 = evaluation1;
			}

			public void setGoods_id(String goods_id) {
				this.goods_id = goods_id;
			}

			public void setSpecification(String specification) {
				this.specification = specification;
			}

			public void setUser_id(String user_id) {
				this.user_id = user_id;
			}

			public void setQuantity(String quantity) {
				this.quantity = quantity;
			}

			public void setComment(String comment) {
				this.comment = comment;
			}

			public void setRec_id(String rec_id) {
				this.rec_id = rec_id;
			}

			/**
			 * The getters below return the exact references the setters stored, so an unset field
			 * comes back as null.
			 */
			public String getTime_post() {
				return time_post;
			}

			public String getFrom_mobile() {
				return from_mobile;
			}

			public String getReply_comment() {
				return reply_comment;
			}

			public String getStore_id() {
				return store_id;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public String getSpec_id() {
				return spec_id;
			}

			public String getSku() {
				return sku;
			}

			public String getTime_reply() {
				return time_reply;
			}

			public String getOrder_id() {
				return order_id;
			}

			public String getGoods_image() {
				return goods_image;
			}

			public String getGoods_serial() {
				return goods_serial;
			}

			public String getAgent_commission() {
				return agent_commission;
			}

			public String getIs_valid() {
				return is_valid;
			}

			public String getEvaluation() {
				return evaluation;
			}

			public String getEvaluation2() {
				return evaluation2;
			}

			public String getPrice() {
				return price;
			}

			public String getEvaluation1() {
				return evaluation1;
			}

			public String getGoods_id() {
				return goods_id;
			}

			public String getSpecification() {
				return specification;
			}

			public String getUser_id() {
				return user_id;
			}

			public String getQuantity() {
				return quantity;
			}

			public String getComment() {
				return comment;
			}

			public String getRec_id() {
				return rec_id;
			}
		}
	}
}
