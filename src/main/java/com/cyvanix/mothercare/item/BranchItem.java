/*
 * Holds a branch's contact details. Only the name is set through the constructor, and toString
 * returns that name so any widget that renders items through toString shows it.
 */
package com.cyvanix.mothercare.item;

@SuppressWarnings("unused")
public class BranchItem {
    public int BranchID;
    public String BranchName;
    public String Address;
    public String District;
    public String Pincode;
    public String Mobile;

    public BranchItem(String branchName) {
        BranchName = branchName;
    }

    @Override
    public String toString() {
        return BranchName;
    }
}
