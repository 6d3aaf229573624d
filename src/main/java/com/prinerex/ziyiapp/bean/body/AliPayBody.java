/*
 * Holds an order payment request: a total, a user id and a list of ordered objects. toString
 * renders it as JSON text shaped like the block comment, with each scalar written as a quoted
 * string. The list part relies on the list's own toString joining each UserList's toString.
 */
package com.prinerex.ziyiapp.bean.body;

import java.util.List;

public class AliPayBody {

    /**
     * {
     * "Total":"10",
     * "ObjList":[
     * {"ObjType":"1","ObjId":"181", "PriceNum": "2","ProductType":"1","IsPosition":"1"},
     * {"ObjType":"2","ObjId":"182", "PriceNum": "5","ProductType":"2","IsPosition":"2"}
     * ],
     * "UserId":"1"
     * }
     */

    private double Total;
    /**
     * The field name is lowercase, yet toString emits it under the key "UserId".
     */
    private int userId;
    /**
     * An ArrayList here renders as "[{...}, {...}]" inside toString; a null list renders as the
     * bare word null.
     */
    private List<UserList> ObjList;

    public List<UserList> getObjList() {
        return ObjList;
    }

    public double getTotal() {
        return Total;
    }

    public int getUserId() {
        return userId;
    }

    public void setObjList(List<UserList> objList) {
        ObjList = objList;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * An inner non-static class, so outside code must create elements through an enclosing body,
     * as in body.new UserList().
     */
    public class UserList {

        /**
         * {"ObjType":"1","ObjId":"181", "PriceNum": "2","ProductType":"1","IsPosition":"1"},
         */

        private int ObjType;
        private int ObjId;
        private int PriceNum;

        public int getIsPosition() {
            return IsPosition;
        }

        public void setIsPosition(int isPosition) {
            IsPosition = isPosition;
        }

        private int ProductType;

        public void setProductType(int productType) {
            ProductType = productType;
        }

        public int getProductType() {
            return ProductType;
        }

        public int getObjId() {
            return ObjId;
        }

        public int getObjType() {
            return ObjType;
        }

        public int getPriceNum() {
            return PriceNum;
        }

        public void setObjId(int objId) {
            ObjId = objId;
        }

        public void setObjType(int objType) {
            ObjType = objType;
        }

        public void setPriceNum(int priceNum) {
            PriceNum = priceNum;
        }

        private int IsPosition;

        /**
         * Quotes every number, so ObjId 181 becomes "ObjId":"181", matching the string-valued
         * sample above.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"ObjType\":\"" + ObjType + "\"" +
                    ", \"ObjId\":\"" + ObjId + "\"" +
                    ",\"PriceNum\":\"" + PriceNum + "\"" +
                    ",\"ProductType\":\"" + ProductType + "\"" +
                    ",\"IsPosition\":\"" + IsPosition + "\"" +
                    "}";
        }
    }

    @Override
    public String toString() {
        // Total is a double, so a total of 10 is written as "10.0" inside the quotes.
        return "{" +
                "\"Total\":\"" + Total + "\"" +
                ",\"ObjList\":" + ObjList +
                ",\"UserId\":\"" + userId + "\"" +
                "}";
    }

}
