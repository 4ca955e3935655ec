/*
 * Pairs each rent state with its raw string, which getStatus returns; for example
 * STATUS_NOT_RENTING gives "normal".
 */
package com.branoro.smart.smarthomelib.model.bean;

/**
 * Rent state of a house ("rentStatus" of the family JSON), compared ignoring case.
 */
public enum RentStatus {
    STATUS_RENTING("renting"),
    STATUS_NOT_RENTING("normal");

    private final String status;

    RentStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
