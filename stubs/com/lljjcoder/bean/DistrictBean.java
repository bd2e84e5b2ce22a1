// Stand-in for the city picker library com.lljjcoder (not on Maven Central).
package com.lljjcoder.bean;

/**
 * A district of a city.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
