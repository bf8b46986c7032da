/*
 * Holds one value, the member photo thumbnail string, with a getter, a setter and a toString that
 * prints it in single quotes inside braces.
 */
package com.jalrolin.diver.home.bean;

public class UpdatePortraitBean {

    private String memberPhotoThumb;

    public String getMemberPhotoThumb() {
        return memberPhotoThumb;
    }

    public void setMemberPhotoThumb(String memberPhotoThumb) {
        this.memberPhotoThumb = memberPhotoThumb;
    }

    @Override
    public String toString() {
        return "UpdatePortraitBean{" +
                "memberPhotoThumb='" + memberPhotoThumb + '\'' +
                '}';
    }
}
