package com.torlanix.o2ogeo.model;

import com.google.android.gms.location.Geofence;
import com.torlanix.data.model.php.PhpLbsItem;
import com.torlanix.data.model.php.PhpLocationElement;

/**
 * greenDAO entity mapped to table O2_OLBSGEO_MODEL (see O2OLBSGeoModelDao): one store of an LBS campaign.
 */
public class O2OLBSGeoModel {
    private Long id;
    private String lbsName;
    private Integer lbsId;
    private String locationName;
    private Integer locationId;
    private Integer transitionType;
    private String latitude;
    private String longitude;
    private Long expirationDuration;
    private Integer radius;
    private String status;
    private String type;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private Integer delay;
    private Integer mon;
    private Integer tue;
    private Integer wed;
    private Integer thu;
    private Integer fri;
    private Integer sat;
    private Integer sun;
    private Integer couponId;
    private Long triggerTime;
    private String geoName;

    public O2OLBSGeoModel() {
    }

    public O2OLBSGeoModel(Long id, String lbsName, Integer lbsId, String locationName, Integer locationId, Integer transitionType, String latitude, String longitude, Long expirationDuration, Integer radius, String status, String type, String startDate, String endDate, String startTime, String endTime, Integer delay, Integer mon, Integer tue, Integer wed, Integer thu, Integer fri, Integer sat, Integer sun, Integer couponId, Long triggerTime, String geoName) {
        this.id = id;
        this.lbsName = lbsName;
        this.lbsId = lbsId;
        this.locationName = locationName;
        this.locationId = locationId;
        this.transitionType = transitionType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.expirationDuration = expirationDuration;
        this.radius = radius;
        this.status = status;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.delay = delay;
        this.mon = mon;
        this.tue = tue;
        this.wed = wed;
        this.thu = thu;
        this.fri = fri;
        this.sat = sat;
        this.sun = sun;
        this.couponId = couponId;
        this.triggerTime = triggerTime;
        this.geoName = geoName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public Integer getLbsId() {
        return lbsId;
    }

    public void setLbsId(Integer lbsId) {
        this.lbsId = lbsId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(Integer transitionType) {
        this.transitionType = transitionType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Long getExpirationDuration() {
        return expirationDuration;
    }

    public void setExpirationDuration(Long expirationDuration) {
        this.expirationDuration = expirationDuration;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getDelay() {
        return delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Integer getMon() {
        return mon;
    }

    public void setMon(Integer mon) {
        this.mon = mon;
    }

    public Integer getTue() {
        return tue;
    }

    public void setTue(Integer tue) {
        this.tue = tue;
    }

    public Integer getWed() {
        return wed;
    }

    public void setWed(Integer wed) {
        this.wed = wed;
    }

    public Integer getThu() {
        return thu;
    }

    public void setThu(Integer thu) {
        this.thu = thu;
    }

    public Integer getFri() {
        return fri;
    }

    public void setFri(Integer fri) {
        this.fri = fri;
    }

    public Integer getSat() {
        return sat;
    }

    public void setSat(Integer sat) {
        this.sat = sat;
    }

    public Integer getSun() {
        return sun;
    }

    public void setSun(Integer sun) {
        this.sun = sun;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    /** A geofence model for one store (location) of an LBS campaign. */
    public static O2OLBSGeoModel Builder(PhpLocationElement e, PhpLbsItem item) {
        O2OLBSGeoModel model = new O2OLBSGeoModel();
        model.setLbsName(item.lbs.name);
        model.setLbsId(item.id);
        model.setLocationName(e.name);
        model.setLocationId(e.id);
        model.setTransitionType(Geofence.GEOFENCE_TRANSITION_ENTER);
        model.setLatitude(e.latitude);
        model.setLongitude(e.longitude);
        // Geofence.NEVER_EXPIRE
        model.setExpirationDuration(-1L);
        model.setRadius(item.range);
        model.setStatus(item.status);
        model.setType(item.type);
        model.setStartDate(item.start_date);
        model.setEndDate(item.end_date);
        model.setStartTime(item.lbs.schedule_of_start_time);
        model.setEndTime(item.lbs.schedule_of_end_time);
        model.setDelay(item.lbs.schedule_of_delay);
        model.setMon(item.lbs.schedule_of_week.mon);
        model.setTue(item.lbs.schedule_of_week.tue);
        model.setWed(item.lbs.schedule_of_week.wed);
        model.setThu(item.lbs.schedule_of_week.thu);
        model.setFri(item.lbs.schedule_of_week.fri);
        model.setSat(item.lbs.schedule_of_week.sat);
        model.setSun(item.lbs.schedule_of_week.sun);
        model.setCouponId(item.lbs.coupon_id);
        model.setTriggerTime(0L);
        // the notification text
        model.setGeoName(item.content != null ? item.content.title : item.lbs.name);
        return model;
    }

    /** The same LBS campaign at the same store (LbsGeoManager.readdLbsList keeps the stored one). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof O2OLBSGeoModel)) {
            return false;
        }
        O2OLBSGeoModel other = (O2OLBSGeoModel) o;
        return (lbsId == null ? other.lbsId == null : lbsId.equals(other.lbsId))
                && (locationId == null ? other.locationId == null : locationId.equals(other.locationId));
    }

    @Override
    public int hashCode() {
        return 31 * (lbsId == null ? 0 : lbsId.hashCode()) + (locationId == null ? 0 : locationId.hashCode());
    }

}
