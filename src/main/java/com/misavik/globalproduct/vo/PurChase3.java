/*
 * Groups one order with its line items, an int status and an all_pos string in a single mutable
 * holder. The order header lives in the static nested OrderEntity, and each line item lives in
 * OrderGoodsEntity. Both nested classes are static, so they can be created on their own with new
 * PurChase3.OrderEntity(). Every value other than status is text, including amounts, fees,
 * quantities and times, and no method parses, totals or checks them. Getters hand back the stored
 * objects themselves, so edits made through them change this holder.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * Created through the implicit no-argument constructor; order, orderGoods and all_pos start null
 * and status starts at 0.
 */
public class PurChase3 {
	private OrderEntity order;
	/**
	 * Line items are kept in a separate list rather than inside OrderEntity; nothing here ties
	 * their order_id values to order.order_id, so a mismatched list is stored without complaint.
	 */
	private List<OrderGoodsEntity> orderGoods;
	/**
	 * The outer status is an int while OrderEntity.status is a String; the two are separate, and
	 * setting one leaves the other unchanged.
	 */
	private int status;
	private String all_pos;

	public String getAll_pos() {
		return all_pos;
	}

	public void setAll_pos(String all_pos) {
		this.all_pos = all_pos;
	}

	/**
	 * Stores the caller's list itself; both null and an empty list are accepted and read back
	 * exactly as given.
	 */
	public void setOrderGoods(List<OrderGoodsEntity> orderGoods) {
		this.orderGoods = orderGoods;
	}

	public void setOrder(OrderEntity order) {
		this.order = order;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<OrderGoodsEntity> getOrderGoods() {
		return orderGoods;
	}

	public OrderEntity getOrder() {
		return order;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Static nested, so it holds no reference to a PurChase3 and can be built, kept or reused
	 * independently of one.
	 */
	public static class OrderEntity {

		private String has_pay;
		private String logistics_fee;
		private String provider_id;
		private String postscript;
		private String tel;
		/**
		 * state and status are two distinct fields, each with its own setter, and neither is
		 * derived from the other.
		 */
		private String state;
		private String finished_time;
		private String send_flag;
		private String id_card;
		private String order_id;

		private String coupon_price;
		private String feight_time;
		private String is_send;
		/**
		 * Money values such as goods_amount, order_amount, coupon_price and discount are Strings,
		 * and nothing computes order_amount from the others, so a total is whatever was last set;
		 * to add them, parse first, because "5" + "3" on Strings gives "53", not 8.
		 */
		private String goods_amount;
		private String order_amount;
		private String goods_new_amount;
		private String commission_time;
		private String user_id;
		private String commission_before;
		private String is_stat;
		private String merge_status;
		private String buy_name;
		private String status;
		private String buy_tel;
		private String store_id;
		private String pay_time;
		private String agent_commission;
		private String discount;
		private String point;
		private String address;
		/**
		 * order_sn is kept apart from order_id; both are free text, and neither is generated or
		 * checked here.
		 */
		private String order_sn;
		private String return_time;
		private String payment_id;
		/**
		 * Times such as add_time, pay_time and finished_time are plain Strings with no format
		 * enforced, so comparing them as text gives the right order only if every value uses the
		 * same fixed-width layout.
		 */
		private String add_time;
		private String gift_money;

		/**
		 * Takes any String, including null, and keeps no link to pay_time, so the two values can
		 * disagree.
		 */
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

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setFinished_time(String finished_time) {
			this.finished_time = finished_time;
		}

		public void setSend_flag(String send_flag) {
			this.send_flag = send_flag;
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

		public void setFeight_time(String feight_time) {
			this.feight_time = feight_time;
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

		public void setGoods_new_amount(String goods_new_amount) {
			this.goods_new_amount = goods_new_amount;
		}

		public void setCommission_time(String commission_time) {
			this.commission_time = commission_time;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setCommission_before(String commission_before) {
			this.commission_before = commission_before;
		}

		public void setIs_stat(String is_stat) {
			this.is_stat = is_stat;
		}

		public void setMerge_status(String merge_status) {
			this.merge_status = merge_status;
		}

		public void setBuy_name(String buy_name) {
			this.buy_name = buy_name;
		}

		/**
		 * Overwrites only this String status; the enclosing PurChase3's int status is a different
		 * field and stays as it was.
		 */
		public void setStatus(String status) {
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

		public void setAddress(String address) {
			this.address = address;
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

		public String getSend_flag() {
			return send_flag;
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

		public String getGoods_new_amount() {
			return goods_new_amount;
		}

		public String getCommission_time() {
			return commission_time;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getCommission_before() {
			return commission_before;
		}

		public String getIs_stat() {
			return is_stat;
		}

		public String getMerge_status() {
			return merge_status;
		}

		public String getBuy_name() {
			return buy_name;
		}

		public String getStatus() {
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

		public String getAddress() {
			return address;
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

	}

	/**
	 * One line item; static like OrderEntity, so it can be created with new
	 * PurChase3.OrderGoodsEntity() and placed in any list passed to setOrderGoods.
	 */
	public static class OrderGoodsEntity {

		private String acting_price;
		private String agent_commission;
		private String comment;
		private String country_img;
		/**
		 * evaluation, evaluation1 and evaluation2 are three independent fields, and their
		 * numbering implies no order that the code enforces.
		 */
		private String evaluation;
		private String evaluation1;
		private String evaluation2;
		private String from_mobile;
		private String goods_id;
		private String goods_image;
		private String goods_name;
		private String goods_serial;
		private String img;
		private String in_price;
		private String is_valid;
		/**
		 * Kept beside price and in_price, and none of the three is computed from another.
		 */
		private String new_price;
		private String order_id;
		private String praise;
		private String price;
		private String provider_id;
		/**
		 * A String, so arithmetic with it needs Integer.parseInt or similar first, which throws
		 * NumberFormatException both for null and for text such as "2x".
		 */
		private String quantity;
		/**
		 * rec_id and order_id sit side by side as text; duplicate rec_id values across entries in
		 * one list are not detected.
		 */
		private String rec_id;
		private String reply_comment;
		private String sku;
		private String spec_id;
		private String specification;
		private String store_id;
		private String time_post;
		private String time_reply;
		private String user_id;

		public String getCountry_img() {
			return country_img;
		}

		public void setCountry_img(String country_img) {
			this.country_img = country_img;
		}

		public String getActing_price() {
			return acting_price;
		}

		public void setActing_price(String acting_price) {
			this.acting_price = acting_price;
		}

		/**
		 * time_post and time_reply are stored separately; nothing checks that a reply time comes
		 * after the post time.
		 */
		public void setTime_post(String time_post) {
			this.time_post = time_post;
		}

		public void setProvider_id(String provider_id) {
			this.provider_id = provider_id;
		}

		public void setNew_price(String new_price) {
			this.new_price = new_price;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIn_price(String in_price) {
			this.in_price = in_price;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public void setTime_reply(String time_reply) {
			this.time_reply = time_reply;
		}

		public void setGoods_serial(String goods_serial) {
			this.goods_serial = goods_serial;
		}

		public void setEvaluation(String evaluation) {
			this.evaluation = evaluation;
		}

		public void setIs_valid(String is_valid) {
			this.is_valid = is_valid;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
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

		/**
		 * Any text is accepted; it is not checked against the spec_id of any
		 * ProductSpec_baen.SpecEntity.
		 */
		public void setSpec_id(String spec_id) {
			this.spec_id = spec_id;
		}

		public void setGoods_image(String goods_image) {
			this.goods_image = goods_image;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public void setAgent_commission(String agent_commission) {
			this.agent_commission = agent_commission;
		}

		public void setEvaluation2(String evaluation2) {
			this.evaluation2 = evaluation2;
		}

		public void setEvaluation1(String evaluation1) {
			this.evaluation1 = evaluation1;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setSpecification(String specification) {
			this.specification = specification;
		}

		public void setPraise(String praise) {
			this.praise = praise;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setRec_id(String rec_id) {
			this.rec_id = rec_id;
		}

		public String getTime_post() {
			return time_post;
		}

		public String getProvider_id() {
			return provider_id;
		}

		public String getNew_price() {
			return new_price;
		}

		public String getImg() {
			return img;
		}

		public String getIn_price() {
			return in_price;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getTime_reply() {
			return time_reply;
		}

		public String getGoods_serial() {
			return goods_serial;
		}

		public String getEvaluation() {
			return evaluation;
		}

		public String getIs_valid() {
			return is_valid;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getUser_id() {
			return user_id;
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

		public String getSpec_id() {
			return spec_id;
		}

		public String getGoods_image() {
			return goods_image;
		}

		public String getSku() {
			return sku;
		}

		public String getAgent_commission() {
			return agent_commission;
		}

		public String getEvaluation2() {
			return evaluation2;
		}

		public String getEvaluation1() {
			return evaluation1;
		}

		public String getPrice() {
			return price;
		}

		public String getGoods_id() {
			return goods_id;
		}

		/**
		 * Returns the specification text as stored, separate from spec_id; updating one does not
		 * change the other.
		 */
		public String getSpecification() {
			return specification;
		}

		public String getPraise() {
			return praise;
		}

		public String getComment() {
			return comment;
		}

		public String getRec_id() {
			return rec_id;
		}

	}

}
