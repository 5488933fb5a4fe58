/*
 * Holds the shared key name "id" as a compile-time constant.
 */
package com.CalnoRen.Sender;

public class UserCon {

    public static final String  ID="id";
}
