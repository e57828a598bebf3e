/*
 * Holds a store's fund account amounts as strings. Nothing here parses or checks them, so no
 * relation between the available, balance and frozen amounts is enforced.
 */
package cn.daldano.mobile.b2b.model.b2b;

/**
 * 资金账户
 */
public class StoreFunds {
    private String availableFunds;
    private String balance;
    private String frozenFunds;

    public String getAvailableFunds() {
        return availableFunds;
    }

    public void setAvailableFunds(String availableFunds) {
        this.availableFunds = availableFunds;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFrozenFunds() {
        return frozenFunds;
    }

    public void setFrozenFunds(String frozenFunds) {
        this.frozenFunds = frozenFunds;
    }
}
