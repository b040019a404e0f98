/*
 * Holds one product record as plain mutable fields, along with three inner classes for its
 * per-variant entries, images and statistics. Callers fill it through the setters and read it back
 * through the getters. No method checks, converts or derives anything, so each getter returns
 * exactly the last value given to its setter, or the field default if the setter was never called.
 * Prices, stock counts, ids and times are all kept as text, and is_enshrine is the only int field.
 * The inner classes are not static, so each SpecEntity, ImageEntity or StatisticsEntity instance
 * is tied to an enclosing ProductSpec_baen and must be created through one, as in product.new
 * SpecEntity().
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * Built only through the implicit no-argument constructor, so every field starts as null except
 * is_enshrine, which starts at 0.
 */
public class ProductSpec_baen {
	private String goods_id;
	private String goods_name;
	private String sku;
	private String stock_low;
	/**
	 * Numeric-looking values such as price, stock_low and stock are Strings, so any ordering or
	 * arithmetic must parse them first; compared as text, "10".compareTo("9") is negative.
	 */
	private String price;
	private String zhan;
	private String cate_id;
	private String store_id;
	private String brand_id;
	private String transport_tpl_id;
	private String market_price;
	private String cs;
	private String status;
	private String mp3_url;
	private String yieldly;
	private String sort_order;
	private String add_time;
	private String if_show;
	private String goods_serial;
	private String provider_id;
	private String stock;
	private String agent_commission;
	private String commission;
	private String manager_commission;
	private String goods_type;
	private String fname;
	private String in_price;
	private String search_value;
	private String fahuo;
	private String content;
	private String flag;
	private String img;
	private String jianjie;
	private String shengchandi;
	private String last_update;
	private String img_list;
	private String default_image;
	private String acting_price;
	/**
	 * Starts null and nothing here creates a StatisticsEntity, so getStatistics().getComments()
	 * throws NullPointerException unless setStatistics was called with a real instance.
	 */
	private StatisticsEntity statistics;
	/**
	 * The three lists are stored and returned by reference, not copied, so changing a list
	 * obtained from a getter also changes this object's contents.
	 */
	private List<SpecEntity> spec;
	private List<String> spec_type;
	private List<ImageEntity> image;
	/**
	 * The only primitive field: it can never be null and reads 0 until set, so "never set" and an
	 * explicit 0 cannot be told apart.
	 */
	private int is_enshrine;

	public String getActing_price() {
		return acting_price;
	}

	public void setActing_price(String acting_price) {
		this.acting_price = acting_price;
	}

	/**
	 * Replaces the whole variant list in one step; passing null clears it, and later edits the
	 * caller makes to the passed list show through getSpec().
	 */
	public void setSpec(List<SpecEntity> spec) {
		this.spec = spec;
	}

	public void setZhan(String zhan) {
		this.zhan = zhan;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public void setManager_commission(String manager_commission) {
		this.manager_commission = manager_commission;
	}

	public void setIf_show(String if_show) {
		this.if_show = if_show;
	}

	public void setIn_price(String in_price) {
		this.in_price = in_price;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public void setGoods_serial(String goods_serial) {
		this.goods_serial = goods_serial;
	}

	public void setFahuo(String fahuo) {
		this.fahuo = fahuo;
	}

	public void setStatistics(StatisticsEntity statistics) {
		this.statistics = statistics;
	}

	public void setLast_update(String last_update) {
		this.last_update = last_update;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setImg_list(String img_list) {
		this.img_list = img_list;
	}

	/**
	 * No range is enforced, so any int, including a negative one, is kept as given.
	 */
	public void setIs_enshrine(int is_enshrine) {
		this.is_enshrine = is_enshrine;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public void setShengchandi(String shengchandi) {
		this.shengchandi = shengchandi;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	/**
	 * Holds plain strings, unlike spec, which holds SpecEntity objects; the two lists are set
	 * independently and nothing keeps their sizes or order in step.
	 */
	public void setSpec_type(List<String> spec_type) {
		this.spec_type = spec_type;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setTransport_tpl_id(String transport_tpl_id) {
		this.transport_tpl_id = transport_tpl_id;
	}

	public void setMp3_url(String mp3_url) {
		this.mp3_url = mp3_url;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	/**
	 * Keeps the caller's list itself; each ImageEntity inside it must already have been created
	 * through some ProductSpec_baen instance, because the inner class cannot be instantiated
	 * without one.
	 */
	public void setImage(List<ImageEntity> image) {
		this.image = image;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public void setStock_low(String stock_low) {
		this.stock_low = stock_low;
	}

	public void setSearch_value(String search_value) {
		this.search_value = search_value;
	}

	public void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	/**
	 * The product-level sku is separate from each SpecEntity's own sku; setting one never updates
	 * the other.
	 */
	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setAgent_commission(String agent_commission) {
		this.agent_commission = agent_commission;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	/**
	 * goods_id also appears in ImageEntity and SpecEntity; those copies are independent, so
	 * changing this one leaves the nested entries' values as they were.
	 */
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setYieldly(String yieldly) {
		this.yieldly = yieldly;
	}

	/**
	 * Returns the live list, or null when setSpec was never called; an empty list and null are
	 * distinct states here.
	 */
	public List<SpecEntity> getSpec() {
		return spec;
	}

	public String getZhan() {
		return zhan;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public String getManager_commission() {
		return manager_commission;
	}

	public String getIf_show() {
		return if_show;
	}

	public String getIn_price() {
		return in_price;
	}

	public String getImg() {
		return img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getJianjie() {
		return jianjie;
	}

	public String getGoods_serial() {
		return goods_serial;
	}

	public String getFahuo() {
		return fahuo;
	}

	public StatisticsEntity getStatistics() {
		return statistics;
	}

	public String getLast_update() {
		return last_update;
	}

	public String getStock() {
		return stock;
	}

	public String getImg_list() {
		return img_list;
	}

	public int getIs_enshrine() {
		return is_enshrine;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public String getShengchandi() {
		return shengchandi;
	}

	public String getCommission() {
		return commission;
	}

	/**
	 * Returns the stored list itself, so a caller iterating it must handle null first.
	 */
	public List<String> getSpec_type() {
		return spec_type;
	}

	public String getFname() {
		return fname;
	}

	public String getTransport_tpl_id() {
		return transport_tpl_id;
	}

	public String getMp3_url() {
		return mp3_url;
	}

	public String getStatus() {
		return status;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public List<ImageEntity> getImage() {
		return image;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public String getStock_low() {
		return stock_low;
	}

	public String getSearch_value() {
		return search_value;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getSku() {
		return sku;
	}

	public String getAgent_commission() {
		return agent_commission;
	}

	public String getCs() {
		return cs;
	}

	public String getContent() {
		return content;
	}

	public String getPrice() {
		return price;
	}

	public String getFlag() {
		return flag;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getSort_order() {
		return sort_order;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getYieldly() {
		return yieldly;
	}

	/**
	 * Non-static inner class: each instance keeps a hidden reference to the ProductSpec_baen that
	 * created it, which keeps that outer object reachable for as long as the image entry is.
	 */
	public class ImageEntity {

		private String thumbnail;
		private String image_url;
		private String goods_id;
		private String img_640_435;
		/**
		 * Kept as text like the outer sort_order, so sorting images by it as Strings puts "10"
		 * before "2"; parse it to get numeric order.
		 */
		private String sort_order;
		private String image_id;

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setImg_640_435(String img_640_435) {
			this.img_640_435 = img_640_435;
		}

		public void setSort_order(String sort_order) {
			this.sort_order = sort_order;
		}

		public void setImage_id(String image_id) {
			this.image_id = image_id;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getImg_640_435() {
			return img_640_435;
		}

		public String getSort_order() {
			return sort_order;
		}

		public String getImage_id() {
			return image_id;
		}

	}

	/**
	 * Wraps a single comments value, reached through the outer statistics field, and like the
	 * other inner classes it needs an enclosing instance to be created.
	 */
	public class StatisticsEntity {

		/**
		 * Starts null until setComments is called; no conversion happens when it is stored or
		 * read.
		 */
		private String comments;

		public void setComments(String comments) {
			this.comments = comments;
		}

		public String getComments() {
			return comments;
		}

	}

	/**
	 * One entry of the outer spec list, with its own stock, price, market_price and sku, each
	 * separate from the product's fields of the same names; no method reconciles them.
	 */
	public class SpecEntity {

		private String stock;
		private String price;
		private String market_price;
		/**
		 * The four numbered slots are ordinary independent fields declared out of order (1, 2, 0,
		 * 3); that order has no effect on their getters and setters.
		 */
		private String spec_type_id_1;
		private String spec_type_id_2;
		private String spec_type_id_0;
		private String goods_id;
		/**
		 * Identifies the entry as text; nothing here checks that it is unique within the outer
		 * spec list, so duplicates are stored as given.
		 */
		private String spec_id;
		private String spec_type_id_3;
		private String sku;

		public void setStock(String stock) {
			this.stock = stock;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setMarket_price(String market_price) {
			this.market_price = market_price;
		}

		public void setSpec_type_id_1(String spec_type_id_1) {
			this.spec_type_id_1 = spec_type_id_1;
		}

		public void setSpec_type_id_2(String spec_type_id_2) {
			this.spec_type_id_2 = spec_type_id_2;
		}

		public void setSpec_type_id_0(String spec_type_id_0) {
			this.spec_type_id_0 = spec_type_id_0;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public void setSpec_id(String spec_id) {
			this.spec_id = spec_id;
		}

		public void setSpec_type_id_3(String spec_type_id_3) {
			this.spec_type_id_3 = spec_type_id_3;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public String getStock() {
			return stock;
		}

		public String getPrice() {
			return price;
		}

		public String getMarket_price() {
			return market_price;
		}

		public String getSpec_type_id_1() {
			return spec_type_id_1;
		}

		public String getSpec_type_id_2() {
			return spec_type_id_2;
		}

		public String getSpec_type_id_0() {
			return spec_type_id_0;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getSpec_id() {
			return spec_id;
		}

		public String getSpec_type_id_3() {
			return spec_type_id_3;
		}

		public String getSku() {
			return sku;
		}

	}

}
