/*
 * Models one order as nested read-only beans. The top level holds the totals, address, contact and
 * delivery fields. Below it sit a status block, a PinkInfoBean block and a list of cart lines,
 * each carrying product and attribute details. Every value is a string, so amounts and counts must
 * be parsed before use. StatusBean is the only class with setters, and only for _type and _title.
 * All other fields are filled solely through reflection-based binding.
 */
package com.dorvarex.client.Wk20.Life.TuanGou;

import java.util.List;

public class OrderList {
    /**
     * Field names act as binding keys, so the leading underscore here, and every other spelling in
     * these classes, must stay as it is.
     */
    private StatusBean _status;
    /**
     * This field shares its name with the nested cartInfo class. Where the name appears in a type
     * position, as in List<cartInfo>, it refers to that nested class.
     */
    private List<cartInfo> cartInfo;
    private String order_id;
    private PinkInfoBean pinkInfo;
    private String pay_price;
    private String combination_id;
    private String add_time;
    private String delivery_id;
    private String mark;
    private String total_postage;
    private String waimai_order_id;
    private String delivery_name;
    private String real_name;
    private String total_price;
    private String unique;
    private String user_address;
    private String user_phone;
    private String youhuiPrice;

    public StatusBean get_status() {
        return _status;
    }

    public List<cartInfo> getCartInfo() {
        return cartInfo;
    }

    public String getOrder_id() {
        return order_id;
    }

    public PinkInfoBean getPinkInfo() {
        return pinkInfo;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getCombination_id() {
        return combination_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDelivery_id() {
        return delivery_id;
    }

    public String getMark() {
        return mark;
    }

    public String getTotal_postage() {
        return total_postage;
    }

    public String getWaimai_order_id() {
        return waimai_order_id;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getUnique() {
        return unique;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getYouhuiPrice() {
        return youhuiPrice;
    }

    /**
     * _type and _title can be overwritten after parsing through their setters, while _payType
     * stays read-only.
     */
    public static class StatusBean {
        private String _type;
        private String _title;
        private String _payType;

        public String get_type() {
            return _type;
        }

        public void set_type(String _type) {
            this._type = _type;
        }

        public String get_title() {
            return _title;
        }

        public void set_title(String _title) {
            this._title = _title;
        }

        public String get_payType() {
            return _payType;
        }
    }

    /**
     * pinkT nests one more level, holding its own token and id. count and isT are plain strings,
     * so any test on them is a string comparison.
     */
    public static class PinkInfoBean {
        private PinkTBean pinkT;
        private String count;
        private String isT;

        public PinkTBean getPinkT() {
            return pinkT;
        }

        public String getCount() {
            return count;
        }

        public String getIsT() {
            return isT;
        }

        public static class PinkTBean {
            private String token;
            private String id;

            public String getToken() {
                return token;
            }

            public String getId() {
                return id;
            }
        }
    }

    /**
     * Each cart line holds cart_num as a string, its own unique value separate from the order's,
     * and a ProductInfoBean.
     */
    public static class cartInfo {
        private ProductInfoBean productInfo;
        private String cart_num;
        private String unique;

        public ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public String getCart_num() {
            return cart_num;
        }

        public String getUnique() {
            return unique;
        }

        public static class ProductInfoBean {
            private AttrInfoBean attrInfo;
            private String store_name;
            private String image;
            private String sfPrice;

            public AttrInfoBean getAttrInfo() {
                return attrInfo;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getImage() {
                return image;
            }

            public String getSfPrice() {
                return sfPrice;
            }

            /**
             * The deepest level of the order tree. Its price and ot_price are strings, like every
             * other amount here.
             */
            public static class AttrInfoBean {
                private String suk;
                private String price;
                private String ps_type;
                private String ot_price;

                public String getSuk() {
                    return suk;
                }

                public String getPrice() {
                    return price;
                }

                public String getPs_type() {
                    return ps_type;
                }

                public String getOt_price() {
                    return ot_price;
                }
            }
        }
    }
}
