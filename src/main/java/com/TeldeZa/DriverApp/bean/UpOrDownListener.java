/*
 * Callback contract with two methods, up and down, each taking and returning nothing.
 */
package com.TeldeZa.DriverApp.bean;

public interface UpOrDownListener {
    void up();
    void down();
}
