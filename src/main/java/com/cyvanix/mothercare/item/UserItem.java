/*
 * Plain holder for a signed-in user's codes, names and type.
 */
package com.cyvanix.mothercare.item;

@SuppressWarnings("unused")
public class UserItem {
    public int Code;
    public String Name;
    public String Username;
    public int StudentID;
    public int UserType;
}
