/*
 * Holds one customer's profile as plain fields that are filled through setters and read back
 * through getters. Some getters replace null with an empty string so callers can display or
 * concatenate the value directly: custName, firstName, lastName, gender, email, address and
 * certNbr. Every other getter returns the stored value unchanged, which may be null. getCustCode
 * and getImpGradeName are declared to return Object even though both fields are stored as String.
 */
package com.welvitor.zsmart.datamall.app.bean;

public class CustomerProfile {

    /**
     * A primitive int, so a profile whose id was never set reads 0 rather than null.
     */
    private int custId;
    private String custCode;
    private String custType;
    private String custName;
    private String firstName;
    private String lastName;
    private String gender;
    private String birthday;
    private String certType;
    private String certNbr;
    private String email;
    private String address;
    private String contactAddr;
    private String contactTel;
    private String city;
    private String custCategory;
    private String hobbies;
    private String impGradeName;
    private String maritalStatus;
    private String occupation;
    private String userName;
    private String nickName;
    private String creditLimit;
    private String subsPlanName;

    private String salutation;
    public void setCustId(int custId) {
        this.custId = custId;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContactAddr(String contactAddr) {
        this.contactAddr = contactAddr;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCustCategory(String custCategory) {
        this.custCategory = custCategory;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSubsPlanName(String subsPlanName) {
        this.subsPlanName = subsPlanName;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertNbr(String certNbr) {
        this.certNbr = certNbr;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public void setImpGradeName(String impGradeName) {
        this.impGradeName = impGradeName;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setSalutation(String salutation){
        this.salutation = salutation;
    }
    public int getCustId() {
        return custId;
    }

    public String getCustType() {
        return custType;
    }

    /**
     * Null becomes "" so the name can be displayed without a null check; an empty or blank value
     * is returned as stored.
     */
    public String getCustName() {  return custName==null?"":custName; }

    public String getFirstName() {
        return firstName==null?"":firstName;
    }

    public String getLastName() {
        return lastName==null?"":lastName;
    }

    public String getGender() {
        return gender==null?"":gender;
    }

    /**
     * Returned as stored with no null guard, unlike the name getters, so callers must handle null;
     * the text is not parsed as a date.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email==null?"":email;
    }

    public String getAddress() {
        return address==null?"":address;
    }

    /**
     * This getter and the ones after it up to getCertType return raw values that may be null.
     */
    public String getContactAddr() {
        return contactAddr;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getCity() {
        return city;
    }

    public String getCustCategory() {
        return custCategory;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSubsPlanName() {
        return subsPlanName;
    }

    public String getCertType() {
        return certType;
    }

    /**
     * Null-guarded like the name getters, so an unset certificate number reads as "".
     */
    public String getCertNbr() {
        return certNbr==null?"":certNbr;
    }

    /**
     * The declared return type is Object although a String is stored, so callers need a cast or
     * toString() to use string methods; a null code still comes back as null.
     */
    public Object getCustCode() {
        return custCode;
    }

    /**
     * Also returns Object for a stored String and applies no null guard.
     */
    public Object getImpGradeName() {
        return impGradeName;
    }

    /**
     * The credit limit stays text; any numeric parsing is up to the caller.
     */
    public String getCreditLimit() {
        return creditLimit;
    }


    public String getSalutation() {
        return salutation;
    }
}
