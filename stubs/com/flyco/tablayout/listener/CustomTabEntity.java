// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();
}
