/*
 * Mutable holder for one bank account's details, with public fields and plain accessors. Equality
 * and hashing rest only on account type, account number and alias, so bank name, branch code and
 * the verified flag can change without moving the object in a set or map.
 */
package branotia;

public class BankAccount
{
    public Bank accountType;
    public String bankName;
    public String accountNumber;
    public String branchCode;
    public String alias;
    public boolean verified;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getBankName() { return bankName; }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getBranchCode() {
        return branchCode;
    }

    /**
     * Requires accountNumber and alias to be non-null on this object, since a null in either
     * throws NullPointerException. The exact-class check means an instance of a subclass never
     * equals a BankAccount.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BankAccount.class != o.getClass()) return false;
        BankAccount bankAccount = (BankAccount) o;
        return accountType == bankAccount.accountType &&
                accountNumber.equals(bankAccount.accountNumber) &&
                alias.equals(bankAccount.alias);
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Uses the same three fields as equals with multiplier 31: hash = 31 * (31 * type + number) +
     * alias, where each term is that field's hashCode. A null field throws.
     */
    public int hashCode() {
        int hash = accountType.hashCode();
        hash = 31 * hash + accountNumber.hashCode();
        hash = 31 * hash + alias.hashCode();
        return hash;
    }
    public void setAccountType(Bank accountType) {
        this.accountType = accountType;
    }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public Bank getAccountType() {
        return accountType;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
