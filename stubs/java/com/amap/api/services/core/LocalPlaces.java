/*
 * Part of the plain stand-in for the AMap search SDK (com.amap.api:search, which needs AMap's servers); the SDK has no
 * such class. A small in-memory set of places around 广州 and 深圳 (title, street address as snippet, AMap type code and
 * name, province, city, district, lat/lng), which the stand-in's PoiSearch searches and its GeocodeSearch
 * reverse-geocodes from. The set is listed by prominence, the order of a search that is not sorted by distance.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LocalPlaces {
    private static final double EARTH_RADIUS_METRES = 6371000.79;
    private static final String OFFICE = "120201 商务住宅;楼宇;商务写字楼";
    private static final String ESTATE = "120302 商务住宅;住宅区;住宅小区";
    private static final String PARK = "120100 商务住宅;产业园区;产业园区";
    private static final String UNIVERSITY = "141201 科教文化服务;学校;高等院校";
    private static final String MIDDLE_SCHOOL = "141202 科教文化服务;学校;中学";
    private static final String PRIMARY_SCHOOL = "141203 科教文化服务;学校;小学";
    private static final String LIBRARY = "140500 科教文化服务;图书馆;图书馆";
    private static final String MALL = "060101 购物服务;商场;购物中心";
    private static final String STADIUM = "080101 体育休闲服务;运动场馆;体育场馆";
    private static final String METRO = "150500 交通设施服务;地铁站;地铁站";
    private static final String RAILWAY = "150200 交通设施服务;火车站;火车站";
    private static final String HOSPITAL = "090101 医疗保健服务;综合医院;三级甲等医院";
    private static final String SQUARE = "110105 风景名胜;公园广场;城市广场";
    private static final String SIGHT = "110202 风景名胜;风景名胜;国家级景点";
    private static final String ROAD = "190301 地名地址信息;交通地名;道路名";
    private static final String[] GZ = {"广东省", "广州市"};
    private static final String[] SZ = {"广东省", "深圳市"};

    private static final List<PoiItem> PLACES = new ArrayList<>();

    static {
        add("天河城", "天河路208号", MALL, GZ, "天河区", 23.132200, 113.326800);
        add("广州塔", "阅江西路222号", SIGHT, GZ, "海珠区", 23.106500, 113.324500);
        add("广州国际金融中心", "珠江西路5号", OFFICE, GZ, "天河区", 23.119600, 113.323700);
        add("中信广场", "天河北路233号", OFFICE, GZ, "天河区", 23.143700, 113.325400);
        add("天河体育中心", "天河路299号", STADIUM, GZ, "天河区", 23.138400, 113.325300);
        add("正佳广场", "天河路228号", MALL, GZ, "天河区", 23.131900, 113.320700);
        add("太古汇", "天河路383号", MALL, GZ, "天河区", 23.134900, 113.332500);
        add("太古汇一座", "天河路385号", OFFICE, GZ, "天河区", 23.135200, 113.333000);
        add("广州银行大厦", "珠江东路30号", OFFICE, GZ, "天河区", 23.121000, 113.330500);
        add("花城广场", "珠江新城花城大道", SQUARE, GZ, "天河区", 23.123000, 113.324500);
        add("广州图书馆", "珠江东路4号", LIBRARY, GZ, "天河区", 23.116800, 113.324800);
        add("体育西路(地铁站)", "3号线;1号线", METRO, GZ, "天河区", 23.132500, 113.321300);
        add("广州东站", "东站路1号", RAILWAY, GZ, "天河区", 23.150800, 113.325000);
        add("华南师范大学(石牌校区)", "中山大道西55号", UNIVERSITY, GZ, "天河区", 23.139500, 113.348600);
        add("暨南大学(石牌校区)", "黄埔大道西601号", UNIVERSITY, GZ, "天河区", 23.130600, 113.346600);
        add("华南理工大学(五山校区)", "五山路381号", UNIVERSITY, GZ, "天河区", 23.152600, 113.343700);
        add("广州市天河中学", "天河北路沙河路口", MIDDLE_SCHOOL, GZ, "天河区", 23.137800, 113.341600);
        add("体育东路小学", "体育东路体育东横街", PRIMARY_SCHOOL, GZ, "天河区", 23.136800, 113.330100);
        add("侨林苑", "天河北路侨林街", ESTATE, GZ, "天河区", 23.141700, 113.329000);
        add("天河北苑", "天河北路龙口东路", ESTATE, GZ, "天河区", 23.140500, 113.334000);
        add("凯旋新世界", "珠江新城华利路", ESTATE, GZ, "天河区", 23.121500, 113.334500);
        add("骏景花园", "中山大道中骏景路", ESTATE, GZ, "天河区", 23.145600, 113.372700);
        add("天河路", "天河区", ROAD, GZ, "天河区", 23.132100, 113.324000);
        add("天河北路", "天河区", ROAD, GZ, "天河区", 23.142000, 113.328000);
        add("广东省人民医院", "中山二路106号", HOSPITAL, GZ, "越秀区", 23.126200, 113.287800);
        add("腾讯大厦", "深南大道10000号", OFFICE, SZ, "南山区", 22.540500, 113.934500);
        add("平安金融中心", "益田路5033号", OFFICE, SZ, "福田区", 22.533500, 114.055300);
        add("深圳湾科技生态园", "高新南十道", PARK, SZ, "南山区", 22.529000, 113.953000);
        add("深圳大学(粤海校区)", "南海大道3688号", UNIVERSITY, SZ, "南山区", 22.533300, 113.930800);
        add("南山外国语学校", "南山大道2010号", MIDDLE_SCHOOL, SZ, "南山区", 22.534000, 113.926500);
        add("波托菲诺", "华侨城深南大道9030号", ESTATE, SZ, "南山区", 22.538000, 113.980000);
        add("万象城", "宝安南路1881号", MALL, SZ, "罗湖区", 22.540900, 114.112000);
        add("深圳北站", "致远中路", RAILWAY, SZ, "龙华区", 22.609400, 114.029300);
        add("深南大道", "福田区", ROAD, SZ, "福田区", 22.541000, 114.050000);
    }

    private LocalPlaces() {
    }

    private static void add(String title, String snippet, String type, String[] provinceCity, String district,
                            double latitude, double longitude) {
        PoiItem place = new PoiItem("B0" + (1000 + PLACES.size()), new LatLonPoint(latitude, longitude), title, snippet);
        place.setPlace(type.substring(0, 6), type.substring(7), provinceCity[0], provinceCity[1], district);
        PLACES.add(place);
    }

    /** Metres between two points (great circle). */
    public static int distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double halfDLat = (lat2 - lat1) / 2;
        double halfDLng = Math.toRadians(to.getLongitude() - from.getLongitude()) / 2;
        double h = Math.sin(halfDLat) * Math.sin(halfDLat)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(halfDLng) * Math.sin(halfDLng);
        return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h)));
    }

    /**
     * The places whose title, address or type name holds the keyword and whose type is one of types ("|"-separated
     * type codes, "120000" standing for its whole class and "120200" for its group, or type names such as "商务住宅");
     * around a centre: those within radius metres, with their distance, nearest first if distanceSort; else those in
     * the city (a province, city or district name; empty: anywhere).
     */
    public static List<PoiItem> search(String keyword, String types, String city, LatLonPoint centre, int radius,
                                       boolean distanceSort) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (!hasKeyword(place, keyword) || !hasType(place, types)) {
                continue;
            }
            if (centre != null) {
                int metres = distance(centre, place.getLatLonPoint());
                if (metres <= radius) {
                    found.add(new PoiItem(place, metres));
                }
            } else if (inCity(place, city)) {
                found.add(new PoiItem(place, -1));
            }
        }
        if (centre != null && distanceSort) {
            found.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        return found;
    }

    /** The place nearest to the point. */
    public static PoiItem nearest(LatLonPoint point) {
        // Answers with the closest listed place however far away it is, unlike the SDK, which
        // reverse-geocodes the point itself.
        PoiItem nearest = PLACES.get(0);
        for (PoiItem place : PLACES) {
            if (distance(point, place.getLatLonPoint()) < distance(point, nearest.getLatLonPoint())) {
                nearest = place;
            }
        }
        return nearest;
    }

    private static boolean hasKeyword(PoiItem place, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || place.getTitle().contains(keyword.trim())
                || place.getSnippet().contains(keyword.trim()) || place.getTypeDes().contains(keyword.trim());
    }

    private static boolean hasType(PoiItem place, String types) {
        if (types == null || types.trim().isEmpty()) {
            return true;
        }
        for (String type : types.split("\\|")) {
            type = type.trim();
            if (type.matches("\\d{6}")) {
                String prefix = type.endsWith("0000") ? type.substring(0, 2) : type.endsWith("00") ? type.substring(0, 4) : type;
                if (place.getTypeCode().startsWith(prefix)) {
                    return true;
                }
            } else if (!type.isEmpty()) {
                for (String name : place.getTypeDes().split(";")) {
                    if (name.equals(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean inCity(PoiItem place, String city) {
        // Matches name prefixes only, so a city code or adcode matches nothing here, unlike the
        // SDK's query, which also accepts them.
        return city == null || city.isEmpty() || place.getProvinceName().startsWith(city)
                || place.getCityName().startsWith(city) || place.getAdName().startsWith(city);
    }
}
