/*
 * Holds a response envelope and its nested payload as plain mutable objects. A status code,
 * message and success flag wrap a DataDTO, which carries a list of FieldsDTO field descriptions,
 * an untyped goods_fields map, and an ItemsDTO page of ItemsChildDTO records, each of which can
 * hold an ArchivesDTO of attributes. Each class is a static nested type whose private fields are
 * reached through one-line accessors. Nothing validates, converts or copies a value, and no field
 * is checked against another. Objects can be built and filled in any order, and most reference
 * fields stay null until something sets them.
 */
package com.dorvarex.client.Wk30.Bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * This class and each nested class implement Serializable, but Java serialization also needs the
 * runtime objects held in the List, Map and Object fields to be serializable, or writing the bean
 * throws NotSerializableException. No serialVersionUID is declared here or in the nested classes,
 * so the JVM derives one from each class's structure. Adding, removing or retyping a field
 * therefore makes previously serialized copies fail to deserialize with InvalidClassException.
 */
public class SelectContactBean implements Serializable {

    
    /**
     * Stored exactly as given. Nothing here ties it to success or message, so a caller that checks
     * one must not assume the others agree.
     */
    private int code;
    /**
     * Null until set, and getData returns the raw reference, so callers must check it before
     * reading fields or items.
     */
    private DataDTO data;
    /**
     * Free text with no format enforced. It may be null even when success is false.
     */
    private String message;
    /**
     * A primitive boolean, so it reads false when it was never set, which looks the same as an
     * explicit false.
     */
    private boolean success;
    
    public int getCode() {
        return code;
    }
    public DataDTO getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public boolean isSuccess() {
        return success;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setData(DataDTO data) {
        this.data = data;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    
    /**
     * Payload container whose three parts are set independently. Any of them may be null, for
     * example when a response carries items but no fields.
     */
    public static class DataDTO implements Serializable {
        
        /**
         * Kept in the order supplied. Nothing here sorts it by FieldsDTO.sort, so a caller that
         * wants sort order must sort it.
         */
        private List<FieldsDTO> fields;
        /**
         * Raw Map type, so keys and values come back as unchecked Object references. Each read
         * needs a cast, and a wrong cast fails only where the value is read, with
         * ClassCastException.
         */
        private Map goods_fields;
        private ItemsDTO items;
        
        /**
         * Returns the stored list itself rather than a copy, so changes the caller makes to it
         * show up in this bean.
         */
        public List<FieldsDTO> getFields() {
            return fields;
        }
        public Map getGoods_fields() {
            return goods_fields;
        }
        public ItemsDTO getItems() {
            return items;
        }
        /**
         * Stores the caller's list reference, so later changes the caller makes to that list are
         * visible through getFields.
         */
        public void setFields(List<FieldsDTO> fields) {
            this.fields = fields;
        }
        public void setGoods_fields(Map goods_fields) {
            this.goods_fields = goods_fields;
        }
        public void setItems(ItemsDTO items) {
            this.items = items;
        }
    
        /**
         * Pairs one page of ItemsChildDTO records with the PageInfoDTO that places that page
         * within the whole result.
         */
        public static class ItemsDTO implements Serializable {
            
            /**
             * Holds only the records of the current page. Its size is not checked against perPage
             * or total, and an empty list and null are both stored as given.
             */
            private List<ItemsChildDTO> items;
            /**
             * May be null independently of items, so paging code must handle a list that has no
             * page information.
             */
            private PageInfoDTO pageInfo;
            
            /**
             * Returns the live list, so edits through the returned reference change this page's
             * records.
             */
            public List<ItemsChildDTO> getItems() {
                return items;
            }
            public PageInfoDTO getPageInfo() {
                return pageInfo;
            }
            public void setItems(List<ItemsChildDTO> items) {
                this.items = items;
            }
            public void setPageInfo(PageInfoDTO pageInfo) {
                this.pageInfo = pageInfo;
            }
    
            /**
             * Four paging counters stored as separate ints. Nothing recomputes or cross-checks
             * them: with total 45 and perPage 20, totalPage is 3 only if 3 was set, and a
             * currentPage above totalPage is kept as is.
             */
            public static class PageInfoDTO implements Serializable {
                
                private int currentPage;
                /**
                 * Like the other counters, it reads 0 when never set, so a caller that divides
                 * total by perPage must guard against zero.
                 */
                private int perPage;
                private int total;
                private int totalPage;
                
                public int getCurrentPage() {
                    return currentPage;
                }
                public int getPerPage() {
                    return perPage;
                }
                public int getTotal() {
                    return total;
                }
                public int getTotalPage() {
                    return totalPage;
                }
                public void setCurrentPage(int currentPage) {
                    this.currentPage = currentPage;
                }
                public void setPerPage(int perPage) {
                    this.perPage = perPage;
                }
                public void setTotal(int total) {
                    this.total = total;
                }
                public void setTotalPage(int totalPage) {
                    this.totalPage = totalPage;
                }
               
            }
            /**
             * One record of a page. It has a String id, an int user_id, a nested archives object,
             * and two timestamps kept as unparsed strings.
             */
            public static class ItemsChildDTO implements Serializable {
                
                /**
                 * Null when no attributes were set. See ArchivesDTO for its contents.
                 */
                private ArchivesDTO archives;
                private String created_at;
                /**
                 * The id is a String here while user_id is an int, so lookups or comparisons must
                 * not mix the two types.
                 */
                private String id;
                /**
                 * An int kept under its own name. This code defines no meaning for its values, and
                 * it reads 0 when never set.
                 */
                private int is_complate;
                /**
                 * Typed as Object, so the held value may be a String, a number, another mapped
                 * type or null. Check its runtime type before casting.
                 */
                private Object last_use_time;
                /**
                 * Stored verbatim. No format or length is checked here.
                 */
                private String mobile;
                private String name;
                private String relationship;
                /**
                 * The explicit 0 equals the int default, so an unset state and a state of 0 look
                 * the same to callers.
                 */
                private int state = 0;
                /**
                 * Like created_at, this is an unparsed string. Nothing checks its format or that
                 * it is not earlier than created_at.
                 */
                private String updated_at;
                private int user_id;
                
                public ArchivesDTO getArchives() {
                    return archives;
                }
                public String getCreated_at() {
                    return created_at;
                }
                public String getId() {
                    return id;
                }
                public int getIs_complate() {
                    return is_complate;
                }
                public Object getLast_use_time() {
                    return last_use_time;
                }
                public String getMobile() {
                    return mobile;
                }
                public String getName() {
                    return name;
                }
                public String getRelationship() {
                    return relationship;
                }
                public int getState() {
                    return state;
                }
                public String getUpdated_at() {
                    return updated_at;
                }
                public int getUser_id() {
                    return user_id;
                }
                public void setArchives(ArchivesDTO archives) {
                    this.archives = archives;
                }
                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }
                public void setId(String id) {
                    this.id = id;
                }
                public void setIs_complate(int is_complate) {
                    this.is_complate = is_complate;
                }
                public void setLast_use_time(Object last_use_time) {
                    this.last_use_time = last_use_time;
                }
                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
                public void setName(String name) {
                    this.name = name;
                }
                public void setRelationship(String relationship) {
                    this.relationship = relationship;
                }
                public void setState(int state) {
                    this.state = state;
                }
                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }
                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }
                /**
                 * Flat holder of attributes: most fields are Strings, and five are typed as
                 * Object. Nothing here parses or validates any of them, and null or empty values
                 * are stored as given.
                 */
                public static class ArchivesDTO implements Serializable {
                    
                    /**
                     * This and the other String attributes are kept verbatim. Nothing checks that
                     * a value is present, non-empty or in any format.
                     */
                    private String address;
                    private String birthdate;
                    /**
                     * One of the five Object-typed fields, together with
                     * passport_extension_letter, passport_finish_visa_date,
                     * passport_have_visa_page and passport_long_visa. The stored type depends on
                     * whatever set it, so read each one with an instanceof check.
                     */
                    private Object book_date;
                    private String driving_license;
                    private String email;
                    private String gender;
                    private String passport_account_book;
                    private String passport_bank_statement;
                    private String passport_bust;
                    private String passport_client_certificate;
                    private String passport_client_page;
                    private String passport_company_dbd;
                    private String passport_en_name;
                    private String passport_entry_card;
                    private Object passport_extension_letter;
                    private String passport_finish_visa;
                    private Object passport_finish_visa_date;
                    private String passport_first_page;
                    private Object passport_have_visa_page;
                    private String passport_id_card_back;
                    private String passport_id_card_front;
                    private String passport_id_photo;
                    private String passport_kindred_certificate;
                    private Object passport_long_visa;
                    private String passport_marriage_certificate;
                    private String passport_name;
                    private String passport_number;
                    private String passport_relationship_certificate;
                    private String passport_spouse_identification;
                    private String passport_tab;
                    private String passport_tm30;
                    private String passport_vaccination_certificate;
                    private String passport_visa_page;
                    private String wish_animal_sign;
                    private String wish_photo;
                    
                    public String getAddress() {
                        return address;
                    }
                    public Object getBook_date() {
                        return book_date;
                    }
                    public String getDriving_license() {
                        return driving_license;
                    }
                    public String getEmail() {
                        return email;
                    }
                    public String getGender() {
                        return gender;
                    }
                    public String getPassport_account_book() {
                        return passport_account_book;
                    }
                    public String getPassport_bank_statement() {
                        return passport_bank_statement;
                    }
                    public String getPassport_bust() {
                        return passport_bust;
                    }
                    public String getPassport_client_certificate() {
                        return passport_client_certificate;
                    }
                    public String getPassport_client_page() {
                        return passport_client_page;
                    }
                    public String getPassport_company_dbd() {
                        return passport_company_dbd;
                    }
                    public String getPassport_en_name() {
                        return passport_en_name;
                    }
                    public String getPassport_entry_card() {
                        return passport_entry_card;
                    }
                    public Object getPassport_extension_letter() {
                        return passport_extension_letter;
                    }
                    public String getPassport_finish_visa() {
                        return passport_finish_visa;
                    }
                    public Object getPassport_finish_visa_date() {
                        return passport_finish_visa_date;
                    }
                    public String getPassport_first_page() {
                        return passport_first_page;
                    }
                    public Object getPassport_have_visa_page() {
                        return passport_have_visa_page;
                    }
                    public String getPassport_id_card_back() {
                        return passport_id_card_back;
                    }
                    public String getPassport_id_card_front() {
                        return passport_id_card_front;
                    }
                    public String getPassport_id_photo() {
                        return passport_id_photo;
                    }
                    public String getPassport_kindred_certificate() {
                        return passport_kindred_certificate;
                    }
                    public Object getPassport_long_visa() {
                        return passport_long_visa;
                    }
                    public String getPassport_marriage_certificate() {
                        return passport_marriage_certificate;
                    }
                    public String getPassport_name() {
                        return passport_name;
                    }
                    public String getPassport_number() {
                        return passport_number;
                    }
                    public String getPassport_relationship_certificate() {
                        return passport_relationship_certificate;
                    }
                    public String getPassport_spouse_identification() {
                        return passport_spouse_identification;
                    }
                    public String getPassport_tab() {
                        return passport_tab;
                    }
                    public String getPassport_tm30() {
                        return passport_tm30;
                    }
                    public String getPassport_vaccination_certificate() {
                        return passport_vaccination_certificate;
                    }
                    public String getPassport_visa_page() {
                        return passport_visa_page;
                    }
                    public String getWish_animal_sign() {
                        return wish_animal_sign;
                    }
                    public String getWish_photo() {
                        return wish_photo;
                    }
                    public void setAddress(String address) {
                        this.address = address;
                    }
                    public void setBook_date(Object book_date) {
                        this.book_date = book_date;
                    }
                    public void setDriving_license(String driving_license) {
                        this.driving_license = driving_license;
                    }
                    public void setEmail(String email) {
                        this.email = email;
                    }
                    public void setGender(String gender) {
                        this.gender = gender;
                    }
                    public void setPassport_account_book(String passport_account_book) {
                        this.passport_account_book = passport_account_book;
                    }
                    public void setPassport_bank_statement(String passport_bank_statement) {
                        this.passport_bank_statement = passport_bank_statement;
                    }
                    public void setPassport_bust(String passport_bust) {
                        this.passport_bust = passport_bust;
                    }
                    public void setPassport_client_certificate(String passport_client_certificate) {
                        this.passport_client_certificate = passport_client_certificate;
                    }
                    public void setPassport_client_page(String passport_client_page) {
                        this.passport_client_page = passport_client_page;
                    }
                    public void setPassport_company_dbd(String passport_company_dbd) {
                        this.passport_company_dbd = passport_company_dbd;
                    }
                    public void setPassport_en_name(String passport_en_name) {
                        this.passport_en_name = passport_en_name;
                    }
                    public void setPassport_entry_card(String passport_entry_card) {
                        this.passport_entry_card = passport_entry_card;
                    }
                    public void setPassport_extension_letter(Object passport_extension_letter) {
                        this.passport_extension_letter = passport_extension_letter;
                    }
                    public void setPassport_finish_visa(String passport_finish_visa) {
                        this.passport_finish_visa = passport_finish_visa;
                    }
                    public void setPassport_finish_visa_date(Object passport_finish_visa_date) {
                        this.passport_finish_visa_date = passport_finish_visa_date;
                    }
                    public void setPassport_first_page(String passport_first_page) {
                        this.passport_first_page = passport_first_page;
                    }
                    public void setPassport_have_visa_page(Object passport_have_visa_page) {
                        this.passport_have_visa_page = passport_have_visa_page;
                    }
                    public void setPassport_id_card_back(String passport_id_card_back) {
                        this.passport_id_card_back = passport_id_card_back;
                    }
                    public void setPassport_id_card_front(String passport_id_card_front) {
                        this.passport_id_card_front = passport_id_card_front;
                    }
                    public void setPassport_id_photo(String passport_id_photo) {
                        this.passport_id_photo = passport_id_photo;
                    }
                    public void setPassport_kindred_certificate(String passport_kindred_certificate) {
                        this.passport_kindred_certificate = passport_kindred_certificate;
                    }
                    public void setPassport_long_visa(Object passport_long_visa) {
                        this.passport_long_visa = passport_long_visa;
                    }
                    public void setPassport_marriage_certificate(String passport_marriage_certificate) {
                        this.passport_marriage_certificate = passport_marriage_certificate;
                    }
                    public void setPassport_name(String passport_name) {
                        this.passport_name = passport_name;
                    }
                    public void setPassport_number(String passport_number) {
                        this.passport_number = passport_number;
                    }
                    public void setPassport_relationship_certificate(String passport_relationship_certificate) {
                        this.passport_relationship_certificate = passport_relationship_certificate;
                    }
                    public void setPassport_spouse_identification(String passport_spouse_identification) {
                        this.passport_spouse_identification = passport_spouse_identification;
                    }
                    public void setPassport_tab(String passport_tab) {
                        this.passport_tab = passport_tab;
                    }
                    public void setPassport_tm30(String passport_tm30) {
                        this.passport_tm30 = passport_tm30;
                    }
                    public void setPassport_vaccination_certificate(String passport_vaccination_certificate) {
                        this.passport_vaccination_certificate = passport_vaccination_certificate;
                    }
                    public void setPassport_visa_page(String passport_visa_page) {
                        this.passport_visa_page = passport_visa_page;
                    }
                    public void setWish_animal_sign(String wish_animal_sign) {
                        this.wish_animal_sign = wish_animal_sign;
                    }
                    public void setWish_photo(String wish_photo) {
                        this.wish_photo = wish_photo;
                    }
                    public void setBirthdate(String birthdate) {
                        this.birthdate = birthdate;
                    }
                }
            }
        }
    }
    /**
     * Describes one configurable field. Instances sit in DataDTO.fields in the order supplied.
     * Nothing here applies rule, type, options or change_handler; they are stored for the caller
     * to interpret.
     */
    public static class FieldsDTO implements Serializable {
        
        /**
         * The id and temp_id are separate ints with no link checked here. Both read 0 when never
         * set.
         */
        private int id;
        private int temp_id;
        private String name;
        private String show_name;
        private String type;
        /**
         * A String, not a boolean, so callers must compare its text rather than test it. It is
         * null when never set.
         */
        private String is_required;
        /**
         * Null when not supplied, which differs from an empty list, so callers must check for null
         * before iterating.
         */
        private List<String> options;
        private String default_value;
        private String tips;
        private String placeholder;
        private String value;
        /**
         * Stored only and never used for ordering here. It reads 0 when unset, so several unset
         * fields tie.
         */
        private int sort;
        private String group_name;
        /**
         * Kept as text. No rule is parsed or enforced by this class.
         */
        private String rule;
        /**
         * Stored as a string only. Nothing here looks it up or calls anything with it.
         */
        private String change_handler;
        /**
         * Starts as an empty string rather than null, so getArea_code returns a non-null value
         * until setArea_code is given null.
         */
        private String area_code = "";
        /**
         * Both vars and translate are Object-typed and hold whatever structure was set, so casting
         * them needs a runtime type check.
         */
        private Object vars;
        private Object translate;
        
        public String getArea_code() {
            return area_code;
        }
        public String getChange_handler() {
            return change_handler;
        }
        public String getDefault_value() {
            return default_value;
        }
        public String getGroup_name() {
            return group_name;
        }
        public int getId() {
            return id;
        }
        public String getIs_required() {
            return is_required;
        }
        public String getName() {
            return name;
        }
        /**
         * Returns the stored list itself, so a caller that modifies it changes this field's
         * options.
         */
        public List<String> getOptions() {
            return options;
        }
        public String getPlaceholder() {
            return placeholder;
        }
        public String getRule() {
            return rule;
        }
        public String getShow_name() {
            return show_name;
        }
        public int getSort() {
            return sort;
        }
        public int getTemp_id() {
            return temp_id;
        }
        public String getTips() {
            return tips;
        }
        public Object getTranslate() {
            return translate;
        }
        public String getType() {
            return type;
        }
        public String getValue() {
            return value;
        }
        public Object getVars() {
            return vars;
        }
        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }
        public void setChange_handler(String change_handler) {
            this.change_handler = change_handler;
        }
        public void setDefault_value(String default_value) {
            this.default_value = default_value;
        }
        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setOptions(List<String> options) {
            this.options = options;
        }
        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }
        public void setRule(String rule) {
            this.rule = rule;
        }
        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
        public void setSort(int sort) {
            this.sort = sort;
        }
        public void setTemp_id(int temp_id) {
            this.temp_id = temp_id;
        }
        public void setTips(String tips) {
            this.tips = tips;
        }
        public void setTranslate(Object translate) {
            this.translate = translate;
        }
        public void setType(String type) {
            this.type = type;
        }
        public void setValue(String value) {
            this.value = value;
        }
        public void setVars(Object vars) {
            this.vars = vars;
        }
        
    }
}
