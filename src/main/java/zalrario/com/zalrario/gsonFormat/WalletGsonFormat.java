/*
 * Holds the decoded wallet reply: flag, message, a balances total and a list of ListBean records,
 * each with a type, credit, debit, memo and creation date.
 */
package zalrario.com.zalrario.gsonFormat;

import java.util.List;

/**
 * Response of memberAccounts: the wallet balance and its history.
 */
public class WalletGsonFormat {

    private String flag;
    private String message;
    /**
     * balances comes from the reply as is; nothing here sums the records to get it.
     */
    private double balances;
    private List<ListBean> list;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public double getBalances() {
        return balances;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String type;
        /**
         * Each record keeps credit and debit as separate doubles; their net is credit minus debit,
         * e.g. 5.0 and 2.0 net 3.0.
         */
        private double credit;
        private double debit;
        private String memo;
        private String createDate;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getCredit() {
            return credit;
        }

        public double getDebit() {
            return debit;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
