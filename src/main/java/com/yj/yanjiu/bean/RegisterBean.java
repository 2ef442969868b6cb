/*
 * Setter-only holder for registration input. Each field is a string that stays null unless set and
 * is read only by whatever serialises the object.
 */
package com.yj.yanjiu.bean;

public class RegisterBean {
    private String email;
    private String password;
    private String verifyCode;
    private String phone;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
