package com.welvevia.inpark_merchant.bean;

/**
 * One recharge amount and whether it is the chosen one.
 */
public class ChooseMoneyBean {

    private String money;
    private boolean choosed;

    public ChooseMoneyBean(String money, boolean choosed) {
        this.money = money;
        this.choosed = choosed;
    }

    public String getMoney() {
        return money;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
