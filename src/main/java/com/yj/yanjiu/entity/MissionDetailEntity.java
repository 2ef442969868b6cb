/*
 * Holds the fields of one mission detail record as plain properties, with a getter and setter per
 * field and no other logic. Setters store values unchecked, so a string may be null or any text
 * and a number any value. Field types differ: the fees are double while totalCost is a String,
 * several fields are typed Object and accept any value, and the follow flag is the only boolean.
 */
package com.yj.yanjiu.entity;

public class MissionDetailEntity {

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String taskCode;
    private String taskName;
    private String taskImage;
    /**
     * Typed Object: holds whatever was assigned, so callers must check the runtime type before
     * casting.
     */
    private Object industryId;
    /**
     * A String field named hashCode; it is separate from Object.hashCode(), which this class does
     * not override.
     */
    private String hashCode;
    /**
     * Binary floating point: for example 0.1 + 0.2 gives 0.30000000000000004, so sums of fees may
     * need rounding before display.
     */
    private double totalFee;
    private double hireFee;
    /**
     * Counts are primitive ints and read 0 when never set.
     */
    private int boxCount;
    private int groupBuyCount;
    private String description;
    private String indexParam;
    /**
     * Kept as text, unlike totalFee and hireFee, so arithmetic needs parsing first.
     */
    private String totalCost;
    private int createdBy;
    private int enterpriseId;
    /**
     * Stored as an unparsed String; any time format passes through unchanged.
     */
    private String createdTime;
    private Object updatedBy;
    private String updatedTime;
    /**
     * Free-form text; no set of allowed values is enforced here.
     */
    private String status;
    private String verifyInfo;
    /**
     * Recommendation flags are Strings, not booleans, so their meaning rests on the text the
     * caller stores.
     */
    private String isAppRecommend;
    private String isPcRecommend;
    private int joinedCorpsCount;
    private int corpsCount;
    /**
     * Typed Object, unlike the boolean isFollow, so it can be null or any value.
     */
    private Object isJoinedGroupBuy;
    /**
     * The only boolean flag; defaults to false.
     */
    private boolean isFollow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public Object getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Object industryId) {
        this.industryId = industryId;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getHireFee() {
        return hireFee;
    }

    public void setHireFee(double hireFee) {
        this.hireFee = hireFee;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public int getGroupBuyCount() {
        return groupBuyCount;
    }

    public void setGroupBuyCount(int groupBuyCount) {
        this.groupBuyCount = groupBuyCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndexParam() {
        return indexParam;
    }

    public void setIndexParam(String indexParam) {
        this.indexParam = indexParam;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public Object getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Object updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public String getIsAppRecommend() {
        return isAppRecommend;
    }

    public void setIsAppRecommend(String isAppRecommend) {
        this.isAppRecommend = isAppRecommend;
    }

    public String getIsPcRecommend() {
        return isPcRecommend;
    }

    public void setIsPcRecommend(String isPcRecommend) {
        this.isPcRecommend = isPcRecommend;
    }

    public int getJoinedCorpsCount() {
        return joinedCorpsCount;
    }

    public void setJoinedCorpsCount(int joinedCorpsCount) {
        this.joinedCorpsCount = joinedCorpsCount;
    }

    public int getCorpsCount() {
        return corpsCount;
    }

    public void setCorpsCount(int corpsCount) {
        this.corpsCount = corpsCount;
    }

    public Object getIsJoinedGroupBuy() {
        return isJoinedGroupBuy;
    }

    public void setIsJoinedGroupBuy(Object isJoinedGroupBuy) {
        this.isJoinedGroupBuy = isJoinedGroupBuy;
    }

    /**
     * The accessor keeps the Is prefix, so bean-style tools derive the property name isFollow from
     * isIsFollow and setIsFollow, matching the field.
     */
    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
