/*
 * Stateless string checks with no side effects; every method returns false for null input instead
 * of throwing.
 */
package com.zenbevio.tsbyjthirdparty.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidUtils {

    //判断两次密码是否一样
    public static boolean UserNameVaild(String pwd, String surePwd) {
        // This overload compares a password with its confirmation. It returns true only when both
        // are non-empty and equal, case-sensitively.
        if (TextUtils.isEmpty(pwd)) {
            // 提示：密码不能为空
            return false;
        }
        if (TextUtils.isEmpty(surePwd)) {
            // 提示：确认密码不能为空
            return false;
        } else if (pwd.equals(surePwd)) {
            return true;
        }
        return false;
    }

    /***
     * 非空的字母数字下划线组合
     * @param userName
     * @return
     */
    public static boolean UserNameVaild(String userName) {
        String uName = userName;
        if (TextUtils.isEmpty(uName)) {
            // 用户名不能为空
            return false;
        }

        // The + needs at least one character, so "abc_12" matches while "abc-12" or a name with
        // spaces does not.
        String pattern = "^[0-9a-zA-Z_]+$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(uName);
        return m.matches();
    }

    /**
     * 密码长度需在6到12位之间
     * @param input
     * @return
     */
    public static boolean isInputPasswordValid(String input) {
        if (input != null) {
            int length = input.length();
            // Both bounds are inclusive: "abc123" (6 characters) passes and a 13-character
            // password fails.
            if(length >=6 && length <=12){
                return true;
            }
        }
        return false;
    }

    /**
     * 通过身份信息判定长度简单判定身份证
     * @param idCard
     * @return
     */
    public static boolean idCardVaild(String idCard){
        if(idCard != null){
           // Only the length is checked: any string of 9 or more characters passes.
           return idCard.length() > 8;
        }
        return false;
    }
    
}
