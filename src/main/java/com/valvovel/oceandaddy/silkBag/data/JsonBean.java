package com.valvovel.oceandaddy.silkBag.data;

import java.util.List;

import lombok.Data;

/**
 * A province of the asset china_all.json, with its cities and their areas. The city picker shows
 * each level by its name.
 */
@Data
public class JsonBean {
    private String name;
    private int code;
    private List<CityBean> cityList;

    @Override
    public String toString() {
        return name;
    }

    @Data
    public static class CityBean {
        private String name;
        private int code;
        private List<AreaBean> areaList;

        @Override
        public String toString() {
            return name;
        }
    }

    @Data
    public static class AreaBean {
        private String name;
        private int code;

        @Override
        public String toString() {
            return name;
        }
    }
}
