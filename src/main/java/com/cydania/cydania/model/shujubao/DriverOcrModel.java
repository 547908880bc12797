/*
 * Maps a licence recognition response onto nested beans: an outer wrapper, a data part holding
 * both licence pages, and one bean per page. All values are text, and each getter returns null for
 * anything absent, so every level has to be checked before reading the next one.
 */
package com.cydania.cydania.model.shujubao;

/**
 * 数据宝驾驶证识别结果
 * info_Positive is the main page of the licence, info_negative the second page.
 */
public class DriverOcrModel {

    private DataBean data;

    /**
     * Null when the response had no data part; check it before reading either page.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InfoPositiveBean info_Positive;
        private InfoNegativeBean info_negative;

        /**
         * Each page can be null on its own, so check each before use.
         */
        public InfoPositiveBean getInfo_Positive() {
            return info_Positive;
        }

        public InfoNegativeBean getInfo_negative() {
            return info_negative;
        }
    }

    /**
     * 驾驶证正页
     */
    public static class InfoPositiveBean {

        private String name;
        private String sex;
        private String idcard;      //证号
        private String address;
        private String type;        //准驾车型
        private String begin_date;  //初次领证日期
        private String end_date;    //有效期至

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }
    }

    /**
     * 驾驶证副页
     */
    public static class InfoNegativeBean {

        private String file_number; //档案编号

        public String getFile_number() {
            // Returned as stored, null when the second page gave no number.
            return file_number;
        }
    }
}
