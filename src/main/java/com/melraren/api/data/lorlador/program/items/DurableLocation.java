/*
 * Records a machine number, row and column, all Strings that start null; nothing ties the three
 * together or checks their format.
 */
package com.melraren.api.data.lorlador.program.items;

public class DurableLocation {
    private String column;
    private String machineNumber;
    private String row;

    public String getColumn() {
        return column;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public String getRow() {
        return row;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    public void setRow(String row) {
        this.row = row;
    }
}
