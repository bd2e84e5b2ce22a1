/*
 * Generic response envelope with a numeric code, a description and a payload whose type depends on
 * the request, plus the payload shapes the mall screen reads. The list screen casts data to
 * ProductWrapper for product searches and to CoverLinkData for link requests, so the payload class
 * must match the call that produced the response. Product and CoverLinkData expose getter and
 * setter pairs over their public fields.
 */
package cn.lanlelin.bytedance.mall.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class CPSResponse<T> extends BaseModel {
    /**
     * The list request treats only 0 as success and drops any other code; the link request does
     * not check it.
     */
    public int code;
    public String desc;
    /**
     * Left as T at each use site; ByteDanceMallActivity casts it unchecked, so a payload of
     * another class throws ClassCastException there.
     */
    public T data;

    public static class ProductWrapper extends BaseModel {
        /**
         * May be null; the activity then returns and leaves its list unchanged.
         */
        public List<Product> products;
        public int total;
    }

    public static class Product extends BaseModel {
        public int cos_fee;
        public int cos_ratio;
        public int coupon_price;
        public String cover;
        /**
         * Sent together with ext and the screen's source when the user asks for this product's
         * link.
         */
        public String detail_url;
        public String ext;
        public int first_cid;
        public boolean in_stock;
        public boolean is_kol_product;
        /**
         * Integer in hundredths: the adapter divides by 100, so 1999 is shown as 19.99.
         */
        public int price;
        public long product_id;
        public long sales;
        public int second_cid;
        public long shop_id;
        public String shop_name;
        public int third_cid;
        public String title;

        /**
         * Getter and setter names keep the snake_case field names, e.g. getCos_fee for cos_fee.
         */
        public int getCos_fee() {
            return cos_fee;
        }

        public int getCos_ratio() {
            return cos_ratio;
        }

        public int getCoupon_price() {
            return coupon_price;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getExt() {
            return ext;
        }

        public int getFirst_cid() {
            return first_cid;
        }

        public boolean getIn_stock() {
            return in_stock;
        }

        public boolean getIs_kol_product() {
            return is_kol_product;
        }

        public int getPrice() {
            return price;
        }

        public long getProduct_id() {
            return product_id;
        }

        public long getSales() {
            return sales;
        }

        public int getSecond_cid() {
            return second_cid;
        }

        public long getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getThird_cid() {
            return third_cid;
        }

        public String getTitle() {
            return title;
        }

        public void setCos_fee(int cos_fee) {
            this.cos_fee = cos_fee;
        }

        public void setCos_ratio(int cos_ratio) {
            this.cos_ratio = cos_ratio;
        }

        public void setCoupon_price(int coupon_price) {
            this.coupon_price = coupon_price;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFirst_cid(int first_cid) {
            this.first_cid = first_cid;
        }

        public void setIn_stock(boolean in_stock) {
            this.in_stock = in_stock;
        }

        public void setIs_kol_product(boolean is_kol_product) {
            this.is_kol_product = is_kol_product;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setProduct_id(long product_id) {
            this.product_id = product_id;
        }

        public void setSales(long sales) {
            this.sales = sales;
        }

        public void setSecond_cid(int second_cid) {
            this.second_cid = second_cid;
        }

        public void setShop_id(long shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setThird_cid(int third_cid) {
            this.third_cid = third_cid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class CoverLinkData extends BaseModel {
        public String dy_deeplink;
        public String dy_password;
        public QrCode dy_qr_code;

        /**
         * Getters and setters here use camelCase names that differ from the snake_case fields they
         * wrap, e.g. getDyDeeplink for dy_deeplink; only the deeplink is read by the activity.
         */
        public String getDyDeeplink() {
            return dy_deeplink;
        }

        public String getDyPassword() {
            return dy_password;
        }

        public QrCode getDyQRCode() {
            return dy_qr_code;
        }

        public void setDyDeeplink(String dyDeeplink) {
            this.dy_deeplink = dyDeeplink;
        }

        public void setDyPassword(String dyPassword) {
            this.dy_password = dyPassword;
        }

        public void setDyQRCode(QrCode dyQRCode) {
            this.dy_qr_code = dyQRCode;
        }
    }

    /**
     * Declares no fields or methods.
     */
    public static class QrCode {
    }
}
