/*
 * Holds a three-level response shape in memory. At the top are an int status, a String msg and a
 * DataEntity. The DataEntity wraps one R1Entity, which holds four item records of separate types
 * that declare the same fields. Every class is a mutable bean whose getters and setters only read
 * and write their own fields, with no checks, conversions or derived values. DataEntity, R1Entity
 * and the four item classes are non-static inner classes, so each instance is created through an
 * instance of its enclosing class and keeps a hidden reference to it. A value is read by walking
 * the chain, as in getData().getR1().getA4567().getPrice(), and any level left unset returns null
 * at that step.
 */
package com.misavik.globalproduct.vo;

/**
 * A new bean starts with status 0 and with data and msg null. Nothing sets them except the
 * setters, so a fresh bean cannot be told apart from one whose status was explicitly set to 0.
 */
public class ShoppingCarBean {

	/**
	 * Primitive int, so it is never null and an unset value reads as 0. This is a separate field
	 * from the String status that each item class declares.
	 */
	private int status;
	/**
	 * Null until setData is called, so callers chaining through getData() must check it first or
	 * hit a NullPointerException.
	 */
	private DataEntity data;
	private String msg;

	/**
	 * Stores the argument unchanged, with no range check, so zero, negative and any other int
	 * value are all kept as given.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Keeps the passed reference itself, so later changes made to that DataEntity object are
	 * visible through getData.
	 */
	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Null and empty strings are stored as they are, with no trimming.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns 0 when setStatus was never called.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns the same DataEntity instance that was last set, or null.
	 */
	public DataEntity getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Non-static inner class, so outside this class an instance is made from an existing bean, as
	 * bean.new DataEntity(). It holds a reference to that bean even though none of its methods use
	 * it.
	 */
	public class DataEntity {

		/**
		 * JavaBeans introspection keeps "R1" as the property name derived from getR1 and setR1,
		 * because the name's first two characters are uppercase. The property therefore keeps the
		 * same spelling as this field.
		 */
		private R1Entity R1;

		/**
		 * Accepts null, which makes getR1 return null and breaks any call chain that reads through
		 * it.
		 */
		public void setR1(R1Entity R1) {
			this.R1 = R1;
		}

		public R1Entity getR1() {
			return R1;
		}

		/**
		 * Nested one level deeper, so creating one needs a DataEntity instance, as data.new
		 * R1Entity(). Its four item slots are each of a different type and are all null until set.
		 */
		public class R1Entity {

			/**
			 * Each slot has its own item type, so an object from one slot cannot be assigned to
			 * another slot even though the four classes declare the same fields.
			 */
			private A4567Entity a4567;
			private A4566Entity a4566;
			private A4565Entity a4565;
			private A4564Entity a4564;

			/**
			 * Setters accept null, which clears a slot. Nothing checks that the four slots are
			 * filled together or in any particular order.
			 */
			public void setA4567(A4567Entity a4567) {
				this.a4567 = a4567;
			}

			public void setA4566(A4566Entity a4566) {
				this.a4566 = a4566;
			}

			public void setA4565(A4565Entity a4565) {
				this.a4565 = a4565;
			}

			public void setA4564(A4564Entity a4564) {
				this.a4564 = a4564;
			}

			/**
			 * Introspection derives the property name a4567 from getA4567. The leading A is
			 * lowercased because the next character, 4, is not uppercase, so the property name
			 * matches this field.
			 */
			public A4567Entity getA4567() {
				return a4567;
			}

			public A4566Entity getA4566() {
				return a4566;
			}

			public A4565Entity getA4565() {
				return a4565;
			}

			public A4564Entity getA4564() {
				return a4564;
			}

			/**
			 * Item record created through an R1Entity instance, as r1.new A4567Entity(). Every
			 * field except agent_commission is a String, so numeric-looking values such as stock,
			 * price and quantity carry no number type. Callers must parse them and handle null or
			 * non-numeric text themselves.
			 */
			public class A4567Entity {
				/**
				 * last_update and add_time are plain Strings, so comparing them with compareTo
				 * orders them character by character rather than by any time value.
				 */
				private String last_update;
				private String mp3_url;
				private String stock;
				/**
				 * The only int field in the class, so an unset value reads 0. By contrast, the
				 * String commission field beside it reads null when unset.
				 */
				private int agent_commission;
				private String cate_id;
				/**
				 * goods_id, cate_id and the other id fields are Strings, so comparing two ids must
				 * use equals; == only tests whether both refer to the same object.
				 */
				private String goods_id;
				private String sku;
				/**
				 * price, in_price and market_price are three independent Strings, and nothing in
				 * this class relates them or checks one against another.
				 */
				private String price;
				private String default_image;
				private String fahuo;
				private String cs;
				private String spec_id;
				private String fname;
				private String shengchandi;
				private String commission;
				private String spec_name;
				private String store_id;
				private String provider_id;
				private String content;
				private String jianjie;
				/**
				 * quantity is text, so changing it means parsing and writing back. For example,
				 * Integer.parseInt("3") + 1 gives 4, which is stored again as "4".
				 */
				private String quantity;
				private String cart_id;
				private String img_list;
				private String transport_tpl_id;
				private String in_price;
				private String flag;
				private String market_price;
				private String add_time;
				private String goods_name;
				private String type;
				private String brand_id;
				private String if_show;
				private String goods_serial;
				/**
				 * A String, unlike the int status on ShoppingCarBean, so code comparing the two
				 * must convert one of them first.
				 */
				private String status;
				private String img;
				private String choose;
				private String search_value;
				private String stock_low;
				/**
				 * sort_order is text. Ordering by it without parsing puts "10" before "9", because
				 * "10".compareTo("9") is negative.
				 */
				private String sort_order;

				/**
				 * Each setter below assigns its argument directly, with no trimming, validation or
				 * conversion.
				 */
				public void setLast_update(String last_update) {
					this.last_update = last_update;
				}

				public void setMp3_url(String mp3_url) {
					this.mp3_url = mp3_url;
				}

				public void setStock(String stock) {
					this.stock = stock;
				}

				/**
				 * The parameter is a primitive int, so passing an Integer that is null throws
				 * NullPointerException during unboxing, before the assignment runs.
				 */
				public void setAgent_commission(int agent_commission) {
					this.agent_commission = agent_commission;
				}

				public void setCate_id(String cate_id) {
					this.cate_id = cate_id;
				}

				public void setGoods_id(String goods_id) {
					this.goods_id = goods_id;
				}

				public void setSku(String sku) {
					this.sku = sku;
				}

				/**
				 * The text is kept exactly as passed. "12.50" stays "12.50", and any rounding or
				 * currency handling happens elsewhere.
				 */
				public void setPrice(String price) {
					this.price = price;
				}

				public void setDefault_image(String default_image) {
					this.default_image = default_image;
				}

				public void setFahuo(String fahuo) {
					this.fahuo = fahuo;
				}

				public void setCs(String cs) {
					this.cs = cs;
				}

				public void setSpec_id(String spec_id) {
					this.spec_id = spec_id;
				}

				public void setFname(String fname) {
					this.fname = fname;
				}

				public void setShengchandi(String shengchandi) {
					this.shengchandi = shengchandi;
				}

				public void setCommission(String commission) {
					this.commission = commission;
				}

				public void setSpec_name(String spec_name) {
					this.spec_name = spec_name;
				}

				public void setStore_id(String store_id) {
					this.store_id = store_id;
				}

				public void setProvider_id(String provider_id) {
					this.provider_id = provider_id;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public void setJianjie(String jianjie) {
					this.jianjie = jianjie;
				}

				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}

				public void setCart_id(String cart_id) {
					this.cart_id = cart_id;
				}

				public void setImg_list(String img_list) {
					this.img_list = img_list;
				}

				public void setTransport_tpl_id(String transport_tpl_id) {
					this.transport_tpl_id = transport_tpl_id;
				}

				public void setIn_price(String in_price) {
					this.in_price = in_price;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public void setMarket_price(String market_price) {
					this.market_price = market_price;
				}

				public void setAdd_time(String add_time) {
					this.add_time = add_time;
				}

				public void setGoods_name(String goods_name) {
					this.goods_name = goods_name;
				}

				public void setType(String type) {
					this.type = type;
				}

				public void setBrand_id(String brand_id) {
					this.brand_id = brand_id;
				}

				public void setIf_show(String if_show) {
					this.if_show = if_show;
				}

				public void setGoods_serial(String goods_serial) {
					this.goods_serial = goods_serial;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setImg(String img) {
					this.img = img;
				}

				public void setChoose(String choose) {
					this.choose = choose;
				}

				public void setSearch_value(String search_value) {
					this.search_value = search_value;
				}

				public void setStock_low(String stock_low) {
					this.stock_low = stock_low;
				}

				public void setSort_order(String sort_order) {
					this.sort_order = sort_order;
				}

				/**
				 * Each getter below returns the stored reference, or null if its setter was never
				 * called.
				 */
				public String getLast_update() {
					return last_update;
				}

				public String getMp3_url() {
					return mp3_url;
				}

				public String getStock() {
					return stock;
				}

				/**
				 * Returns 0 when setAgent_commission was never called, so zero and unset look the
				 * same.
				 */
				public int getAgent_commission() {
					return agent_commission;
				}

				public String getCate_id() {
					return cate_id;
				}

				public String getGoods_id() {
					return goods_id;
				}

				public String getSku() {
					return sku;
				}

				public String getPrice() {
					return price;
				}

				public String getDefault_image() {
					return default_image;
				}

				public String getFahuo() {
					return fahuo;
				}

				public String getCs() {
					return cs;
				}

				public String getSpec_id() {
					return spec_id;
				}

				public String getFname() {
					return fname;
				}

				public String getShengchandi() {
					return shengchandi;
				}

				public String getCommission() {
					return commission;
				}

				public String getSpec_name() {
					return spec_name;
				}

				public String getStore_id() {
					return store_id;
				}

				public String getProvider_id() {
					return provider_id;
				}

				public String getContent() {
					return content;
				}

				public String getJianjie() {
					return jianjie;
				}

				public String getQuantity() {
					return quantity;
				}

				public String getCart_id() {
					return cart_id;
				}

				public String getImg_list() {
					return img_list;
				}

				public String getTransport_tpl_id() {
					return transport_tpl_id;
				}

				public String getIn_price() {
					return in_price;
				}

				public String getFlag() {
					return flag;
				}

				public String getMarket_price() {
					return market_price;
				}

				public String getAdd_time() {
					return add_time;
				}

				public String getGoods_name() {
					return goods_name;
				}

				public String getType() {
					return type;
				}

				public String getBrand_id() {
					return brand_id;
				}

				public String getIf_show() {
					return if_show;
				}

				public String getGoods_serial() {
					return goods_serial;
				}

				public String getStatus() {
					return status;
				}

				public String getImg() {
					return img;
				}

				public String getChoose() {
					return choose;
				}

				public String getSearch_value() {
					return search_value;
				}

				public String getStock_low() {
					return stock_low;
				}

				public String getSort_order() {
					return sort_order;
				}
			}

			/**
			 * Declares the same fields and accessors as A4567Entity but is a separate type with no
			 * shared supertype other than Object. Any logic written for one item class must
			 * therefore be repeated, or use reflection, to apply to the others.
			 */
			public class A4566Entity {
				private String last_update;
				private String mp3_url;
				private String stock;
				/**
				 * Primitive int here as well, so it defaults to 0 while its String siblings
				 * default to null.
				 */
				private int agent_commission;
				private String cate_id;
				private String goods_id;
				private String sku;
				/**
				 * Stored as text like the other price fields; arithmetic on it needs parsing
				 * first.
				 */
				private String price;
				private String default_image;
				private String fahuo;
				private String cs;
				private String spec_id;
				private String fname;
				private String shengchandi;
				private String commission;
				private String spec_name;
				private String store_id;
				private String provider_id;
				private String content;
				private String jianjie;
				private String quantity;
				private String cart_id;
				private String img_list;
				private String transport_tpl_id;
				private String in_price;
				private String flag;
				private String market_price;
				private String add_time;
				private String goods_name;
				private String type;
				private String brand_id;
				private String if_show;
				private String goods_serial;
				/**
				 * Holds text, whereas the top-level ShoppingCarBean status holds an int.
				 */
				private String status;
				private String img;
				private String choose;
				private String search_value;
				private String stock_low;
				/**
				 * Text ordering applies, so "10" sorts ahead of "9" unless the values are parsed.
				 */
				private String sort_order;

				public void setLast_update(String last_update) {
					this.last_update = last_update;
				}

				public void setMp3_url(String mp3_url) {
					this.mp3_url = mp3_url;
				}

				public void setStock(String stock) {
					this.stock = stock;
				}

				/**
				 * Unboxing a null Integer argument here throws NullPointerException.
				 */
				public void setAgent_commission(int agent_commission) {
					this.agent_commission = agent_commission;
				}

				public void setCate_id(String cate_id) {
					this.cate_id = cate_id;
				}

				public void setGoods_id(String goods_id) {
					this.goods_id = goods_id;
				}

				public void setSku(String sku) {
					this.sku = sku;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public void setDefault_image(String default_image) {
					this.default_image = default_image;
				}

				public void setFahuo(String fahuo) {
					this.fahuo = fahuo;
				}

				public void setCs(String cs) {
					this.cs = cs;
				}

				public void setSpec_id(String spec_id) {
					this.spec_id = spec_id;
				}

				public void setFname(String fname) {
					this.fname = fname;
				}

				public void setShengchandi(String shengchandi) {
					this.shengchandi = shengchandi;
				}

				public void setCommission(String commission) {
					this.commission = commission;
				}

				public void setSpec_name(String spec_name) {
					this.spec_name = spec_name;
				}

				public void setStore_id(String store_id) {
					this.store_id = store_id;
				}

				public void setProvider_id(String provider_id) {
					this.provider_id = provider_id;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public void setJianjie(String jianjie) {
					this.jianjie = jianjie;
				}

				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}

				public void setCart_id(String cart_id) {
					this.cart_id = cart_id;
				}

				public void setImg_list(String img_list) {
					this.img_list = img_list;
				}

				public void setTransport_tpl_id(String transport_tpl_id) {
					this.transport_tpl_id = transport_tpl_id;
				}

				public void setIn_price(String in_price) {
					this.in_price = in_price;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public void setMarket_price(String market_price) {
					this.market_price = market_price;
				}

				public void setAdd_time(String add_time) {
					this.add_time = add_time;
				}

				public void setGoods_name(String goods_name) {
					this.goods_name = goods_name;
				}

				public void setType(String type) {
					this.type = type;
				}

				public void setBrand_id(String brand_id) {
					this.brand_id = brand_id;
				}

				public void setIf_show(String if_show) {
					this.if_show = if_show;
				}

				public void setGoods_serial(String goods_serial) {
					this.goods_serial = goods_serial;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setImg(String img) {
					this.img = img;
				}

				public void setChoose(String choose) {
					this.choose = choose;
				}

				public void setSearch_value(String search_value) {
					this.search_value = search_value;
				}

				public void setStock_low(String stock_low) {
					this.stock_low = stock_low;
				}

				public void setSort_order(String sort_order) {
					this.sort_order = sort_order;
				}

				/**
				 * The getters below return null for any field whose setter was never called.
				 */
				public String getLast_update() {
					return last_update;
				}

				public String getMp3_url() {
					return mp3_url;
				}

				public String getStock() {
					return stock;
				}

				/**
				 * Reads 0 when unset.
				 */
				public int getAgent_commission() {
					return agent_commission;
				}

				public String getCate_id() {
					return cate_id;
				}

				public String getGoods_id() {
					return goods_id;
				}

				public String getSku() {
					return sku;
				}

				public String getPrice() {
					return price;
				}

				public String getDefault_image() {
					return default_image;
				}

				public String getFahuo() {
					return fahuo;
				}

				public String getCs() {
					return cs;
				}

				public String getSpec_id() {
					return spec_id;
				}

				public String getFname() {
					return fname;
				}

				public String getShengchandi() {
					return shengchandi;
				}

				public String getCommission() {
					return commission;
				}

				public String getSpec_name() {
					return spec_name;
				}

				public String getStore_id() {
					return store_id;
				}

				public String getProvider_id() {
					return provider_id;
				}

				public String getContent() {
					return content;
				}

				public String getJianjie() {
					return jianjie;
				}

				public String getQuantity() {
					return quantity;
				}

				public String getCart_id() {
					return cart_id;
				}

				public String getImg_list() {
					return img_list;
				}

				public String getTransport_tpl_id() {
					return transport_tpl_id;
				}

				public String getIn_price() {
					return in_price;
				}

				public String getFlag() {
					return flag;
				}

				public String getMarket_price() {
					return market_price;
				}

				public String getAdd_time() {
					return add_time;
				}

				public String getGoods_name() {
					return goods_name;
				}

				public String getType() {
					return type;
				}

				public String getBrand_id() {
					return brand_id;
				}

				public String getIf_show() {
					return if_show;
				}

				public String getGoods_serial() {
					return goods_serial;
				}

				public String getStatus() {
					return status;
				}

				public String getImg() {
					return img;
				}

				public String getChoose() {
					return choose;
				}

				public String getSearch_value() {
					return search_value;
				}

				public String getStock_low() {
					return stock_low;
				}

				public String getSort_order() {
					return sort_order;
				}
			}

			/**
			 * The third copy of the item layout, reached through the R1Entity's a4565 slot.
			 * Because it has no shared supertype with the other three classes, a field added here
			 * is not added to them, and the four layouts can drift apart.
			 */
			public class A4565Entity {
				private String last_update;
				private String mp3_url;
				private String stock;
				/**
				 * The int default of 0 applies when this field is never set.
				 */
				private int agent_commission;
				private String cate_id;
				private String goods_id;
				private String sku;
				private String price;
				private String default_image;
				private String fahuo;
				private String cs;
				private String spec_id;
				private String fname;
				private String shengchandi;
				/**
				 * commission is a String, whereas agent_commission two fields above is an int, so
				 * the two cannot be added together without parsing commission.
				 */
				private String commission;
				private String spec_name;
				private String store_id;
				private String provider_id;
				private String content;
				private String jianjie;
				private String quantity;
				/**
				 * cart_id is compared as text, so equals is needed rather than ==.
				 */
				private String cart_id;
				private String img_list;
				private String transport_tpl_id;
				private String in_price;
				private String flag;
				private String market_price;
				private String add_time;
				private String goods_name;
				private String type;
				private String brand_id;
				private String if_show;
				private String goods_serial;
				private String status;
				private String img;
				private String choose;
				private String search_value;
				private String stock_low;
				private String sort_order;

				public void setLast_update(String last_update) {
					this.last_update = last_update;
				}

				public void setMp3_url(String mp3_url) {
					this.mp3_url = mp3_url;
				}

				public void setStock(String stock) {
					this.stock = stock;
				}

				/**
				 * Takes a primitive int; a null Integer argument fails on unboxing.
				 */
				public void setAgent_commission(int agent_commission) {
					this.agent_commission = agent_commission;
				}

				public void setCate_id(String cate_id) {
					this.cate_id = cate_id;
				}

				public void setGoods_id(String goods_id) {
					this.goods_id = goods_id;
				}

				public void setSku(String sku) {
					this.sku = sku;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public void setDefault_image(String default_image) {
					this.default_image = default_image;
				}

				public void setFahuo(String fahuo) {
					this.fahuo = fahuo;
				}

				public void setCs(String cs) {
					this.cs = cs;
				}

				public void setSpec_id(String spec_id) {
					this.spec_id = spec_id;
				}

				public void setFname(String fname) {
					this.fname = fname;
				}

				public void setShengchandi(String shengchandi) {
					this.shengchandi = shengchandi;
				}

				public void setCommission(String commission) {
					this.commission = commission;
				}

				public void setSpec_name(String spec_name) {
					this.spec_name = spec_name;
				}

				public void setStore_id(String store_id) {
					this.store_id = store_id;
				}

				public void setProvider_id(String provider_id) {
					this.provider_id = provider_id;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public void setJianjie(String jianjie) {
					this.jianjie = jianjie;
				}

				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}

				public void setCart_id(String cart_id) {
					this.cart_id = cart_id;
				}

				public void setImg_list(String img_list) {
					this.img_list = img_list;
				}

				public void setTransport_tpl_id(String transport_tpl_id) {
					this.transport_tpl_id = transport_tpl_id;
				}

				public void setIn_price(String in_price) {
					this.in_price = in_price;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public void setMarket_price(String market_price) {
					this.market_price = market_price;
				}

				public void setAdd_time(String add_time) {
					this.add_time = add_time;
				}

				public void setGoods_name(String goods_name) {
					this.goods_name = goods_name;
				}

				public void setType(String type) {
					this.type = type;
				}

				public void setBrand_id(String brand_id) {
					this.brand_id = brand_id;
				}

				public void setIf_show(String if_show) {
					this.if_show = if_show;
				}

				public void setGoods_serial(String goods_serial) {
					this.goods_serial = goods_serial;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setImg(String img) {
					this.img = img;
				}

				public void setChoose(String choose) {
					this.choose = choose;
				}

				public void setSearch_value(String search_value) {
					this.search_value = search_value;
				}

				public void setStock_low(String stock_low) {
					this.stock_low = stock_low;
				}

				public void setSort_order(String sort_order) {
					this.sort_order = sort_order;
				}

				/**
				 * The getters below return the stored values with no fallback, so unset fields
				 * come back as null.
				 */
				public String getLast_update() {
					return last_update;
				}

				public String getMp3_url() {
					return mp3_url;
				}

				public String getStock() {
					return stock;
				}

				public int getAgent_commission() {
					return agent_commission;
				}

				public String getCate_id() {
					return cate_id;
				}

				public String getGoods_id() {
					return goods_id;
				}

				public String getSku() {
					return sku;
				}

				public String getPrice() {
					return price;
				}

				public String getDefault_image() {
					return default_image;
				}

				public String getFahuo() {
					return fahuo;
				}

				public String getCs() {
					return cs;
				}

				public String getSpec_id() {
					return spec_id;
				}

				public String getFname() {
					return fname;
				}

				public String getShengchandi() {
					return shengchandi;
				}

				public String getCommission() {
					return commission;
				}

				public String getSpec_name() {
					return spec_name;
				}

				public String getStore_id() {
					return store_id;
				}

				public String getProvider_id() {
					return provider_id;
				}

				public String getContent() {
					return content;
				}

				public String getJianjie() {
					return jianjie;
				}

				public String getQuantity() {
					return quantity;
				}

				public String getCart_id() {
					return cart_id;
				}

				public String getImg_list() {
					return img_list;
				}

				public String getTransport_tpl_id() {
					return transport_tpl_id;
				}

				public String getIn_price() {
					return in_price;
				}

				public String getFlag() {
					return flag;
				}

				public String getMarket_price() {
					return market_price;
				}

				public String getAdd_time() {
					return add_time;
				}

				public String getGoods_name() {
					return goods_name;
				}

				public String getType() {
					return type;
				}

				public String getBrand_id() {
					return brand_id;
				}

				public String getIf_show() {
					return if_show;
				}

				public String getGoods_serial() {
					return goods_serial;
				}

				public String getStatus() {
					return status;
				}

				public String getImg() {
					return img;
				}

				public String getChoose() {
					return choose;
				}

				public String getSearch_value() {
					return search_value;
				}

				public String getStock_low() {
					return stock_low;
				}

				public String getSort_order() {
					return sort_order;
				}
			}

			/**
			 * The last of the four item classes, filled through setA4564 on R1Entity. Like the
			 * others, it must be created through an R1Entity instance, and it keeps a reference to
			 * that instance.
			 */
			public class A4564Entity {
				private String last_update;
				private String mp3_url;
				private String stock;
				/**
				 * Unset, this int reads 0, with no separate marker for a missing value.
				 */
				private int agent_commission;
				private String cate_id;
				private String goods_id;
				private String sku;
				private String price;
				private String default_image;
				private String fahuo;
				private String cs;
				private String spec_id;
				private String fname;
				private String shengchandi;
				private String commission;
				private String spec_name;
				private String store_id;
				private String provider_id;
				private String content;
				private String jianjie;
				/**
				 * quantity needs parsing before any arithmetic, for example Integer.parseInt on
				 * "2".
				 */
				private String quantity;
				private String cart_id;
				private String img_list;
				private String transport_tpl_id;
				private String in_price;
				private String flag;
				private String market_price;
				private String add_time;
				private String goods_name;
				private String type;
				private String brand_id;
				private String if_show;
				private String goods_serial;
				/**
				 * A String status, read and written separately from the top-level int status.
				 */
				private String status;
				private String img;
				private String choose;
				private String search_value;
				private String stock_low;
				private String sort_order;

				public void setLast_update(String last_update) {
					this.last_update = last_update;
				}

				public void setMp3_url(String mp3_url) {
					this.mp3_url = mp3_url;
				}

				public void setStock(String stock) {
					this.stock = stock;
				}

				/**
				 * Unboxing a null Integer argument throws NullPointerException here before the
				 * field changes.
				 */
				public void setAgent_commission(int agent_commission) {
					this.agent_commission = agent_commission;
				}

				public void setCate_id(String cate_id) {
					this.cate_id = cate_id;
				}

				public void setGoods_id(String goods_id) {
					this.goods_id = goods_id;
				}

				public void setSku(String sku) {
					this.sku = sku;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public void setDefault_image(String default_image) {
					this.default_image = default_image;
				}

				public void setFahuo(String fahuo) {
					this.fahuo = fahuo;
				}

				public void setCs(String cs) {
					this.cs = cs;
				}

				public void setSpec_id(String spec_id) {
					this.spec_id = spec_id;
				}

				public void setFname(String fname) {
					this.fname = fname;
				}

				public void setShengchandi(String shengchandi) {
					this.shengchandi = shengchandi;
				}

				public void setCommission(String commission) {
					this.commission = commission;
				}

				public void setSpec_name(String spec_name) {
					this.spec_name = spec_name;
				}

				public void setStore_id(String store_id) {
					this.store_id = store_id;
				}

				public void setProvider_id(String provider_id) {
					this.provider_id = provider_id;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public void setJianjie(String jianjie) {
					this.jianjie = jianjie;
				}

				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}

				public void setCart_id(String cart_id) {
					this.cart_id = cart_id;
				}

				public void setImg_list(String img_list) {
					this.img_list = img_list;
				}

				public void setTransport_tpl_id(String transport_tpl_id) {
					this.transport_tpl_id = transport_tpl_id;
				}

				public void setIn_price(String in_price) {
					this.in_price = in_price;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public void setMarket_price(String market_price) {
					this.market_price = market_price;
				}

				public void setAdd_time(String add_time) {
					this.add_time = add_time;
				}

				public void setGoods_name(String goods_name) {
					this.goods_name = goods_name;
				}

				public void setType(String type) {
					this.type = type;
				}

				public void setBrand_id(String brand_id) {
					this.brand_id = brand_id;
				}

				public void setIf_show(String if_show) {
					this.if_show = if_show;
				}

				public void setGoods_serial(String goods_serial) {
					this.goods_serial = goods_serial;
				}

				public void setStatus(String status) {
					this.status = status;
				}

				public void setImg(String img) {
					this.img = img;
				}

				public void setChoose(String choose) {
					this.choose = choose;
				}

				public void setSearch_value(String search_value) {
					this.search_value = search_value;
				}

				public void setStock_low(String stock_low) {
					this.stock_low = stock_low;
				}

				public void setSort_order(String sort_order) {
					this.sort_order = sort_order;
				}

				/**
				 * Each getter below returns the field as stored, or null if its setter was never
				 * called.
				 */
				public String getLast_update() {
					return last_update;
				}

				public String getMp3_url() {
					return mp3_url;
				}

				public String getStock() {
					return stock;
				}

				/**
				 * Reads 0 when never set.
				 */
				public int getAgent_commission() {
					return agent_commission;
				}

				public String getCate_id() {
					return cate_id;
				}

				public String getGoods_id() {
					return goods_id;
				}

				public String getSku() {
					return sku;
				}

				public String getPrice() {
					return price;
				}

				public String getDefault_image() {
					return default_image;
				}

				public String getFahuo() {
					return fahuo;
				}

				public String getCs() {
					return cs;
				}

				public String getSpec_id() {
					return spec_id;
				}

				public String getFname() {
					return fname;
				}

				public String getShengchandi() {
					return shengchandi;
				}

				public String getCommission() {
					return commission;
				}

				public String getSpec_name() {
					return spec_name;
				}

				public String getStore_id() {
					return store_id;
				}

				public String getProvider_id() {
					return provider_id;
				}

				public String getContent() {
					return content;
				}

				public String getJianjie() {
					return jianjie;
				}

				public String getQuantity() {
					return quantity;
				}

				public String getCart_id() {
					return cart_id;
				}

				public String getImg_list() {
					return img_list;
				}

				public String getTransport_tpl_id() {
					return transport_tpl_id;
				}

				public String getIn_price() {
					return in_price;
				}

				public String getFlag() {
					return flag;
				}

				public String getMarket_price() {
					return market_price;
				}

				public String getAdd_time() {
					return add_time;
				}

				public String getGoods_name() {
					return goods_name;
				}

				public String getType() {
					return type;
				}

				public String getBrand_id() {
					return brand_id;
				}

				public String getIf_show() {
					return if_show;
				}

				public String getGoods_serial() {
					return goods_serial;
				}

				public String getStatus() {
					return status;
				}

				public String getImg() {
					return img;
				}

				public String getChoose() {
					return choose;
				}

				public String getSearch_value() {
					return search_value;
				}

				public String getStock_low() {
					return stock_low;
				}

				/**
				 * Returns the raw text, so any caller sorting items by this value must parse it to
				 * get numeric order.
				 */
				public String getSort_order() {
					return sort_order;
				}
			}
		}
	}
}
