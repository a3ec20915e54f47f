package com.cynefen.news.utils;

/**
 * Three values of any types carried as one, e.g. the source, the rows and the page of a list
 * load.
 */
public class ThreeValue<A, B, C> {

    public A first;
    public B second;
    public C third;

    public ThreeValue(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
