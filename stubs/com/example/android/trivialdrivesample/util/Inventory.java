// Stand-in for the in-app billing helper's inventory (see IabHelper): the purchases owned.
package com.example.android.trivialdrivesample.util;

import java.util.List;

public class Inventory {
    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public List<Purchase> getPurchasesAry() {
        return purchases;
    }
}
