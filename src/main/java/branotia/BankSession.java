/*
 * Holds the per-transaction result of the init request: bank lists, merchant identifiers,
 * transaction public key and a state string. The sync manager fills these in, and callers read
 * them back through the getters. The class is Serializable, and a custom writeObject chooses which
 * fields go into the stream.
 */
package branotia;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BankSession implements Serializable
{
    public Map<Integer, ArrayList<Integer>> enabledBanks;
    public Map<Integer, ArrayList<Integer>> disabledBanks;
    /**
     * Set only when the response lists at least one bank, so it stays null otherwise.
     */
    public Set<Integer> fobBanks;
    public String merchantAppId;
    public String merchantId;
    public String state;
    public String txnPublicKey;
    public boolean ready;
    /**
     * Not written by Java serialization of this class; it reads back as null.
     */
    public JSONObject bankInfo;//not Serializable
    public BankInfo config;

    /**
     * The transaction id argument is not stored, so a new session starts with every field null and
     * ready false.
     */
    public BankSession(String txnId)
    {
    }

    public Map<Integer, ArrayList<Integer>> getEnabledBanks()
    {
        return enabledBanks;
    }

    public void setMerchantId(String merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setDisabledBanks(Map<Integer, ArrayList<Integer>> disabledBanks) {
        this.disabledBanks = disabledBanks;
    }

    public String getMerchantAppId()
    {
        return merchantAppId;
    }
    public void setMerchantAppId(String merchantAppId)
    {
        this.merchantAppId = merchantAppId;
    }

    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    public String getMerchantId()
    {
        return merchantId;
    }

    public Map<Integer, ArrayList<Integer>> getDisabledBanks() {
        return disabledBanks;
    }

    public String getTxnPublicKey()
    {
        return txnPublicKey;
    }
    public void setTxnPublicKey(String txnPublicKey)
    {
        this.txnPublicKey = txnPublicKey;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public JSONObject getBankInfo()
    {
        return bankInfo;
    }
    public void setBankInfo(JSONObject bankInfo) {
        this.bankInfo = bankInfo;
    }

    public void setError(ErrorResponse error) {
    }

    public void setFobBanks(Set<Integer> fobBanks) {
        this.fobBanks = fobBanks;
    }

    public void setEnabledBanks(Map<Integer, ArrayList<Integer>> enabledBanks) {
        this.enabledBanks = enabledBanks;
    }

    public Set<Integer> getFobBanks() {
        return fobBanks;
    }

    public BankInfo getConfig() {
        return config;
    }

    /**
     * Keeps what BankInfo.copyOf returns for the argument, not the argument itself.
     */
    public void setConfig(BankInfo config) {
        this.config=BankInfo.copyOf(config);
    }

    /**
     * Writes fields by name through PutField, so each name must match a declared field exactly,
     * and standard deserialization restores them by those names. A field added to the class but
     * not listed here reads back at its default value.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("enabledBanks", enabledBanks);
        fields.put("disabledBanks", disabledBanks);
        fields.put("fobBanks", fobBanks);
        fields.put("merchantAppId", merchantAppId);
        fields.put("merchantId", merchantId);
        fields.put("state", state);
        fields.put("txnPublicKey", txnPublicKey);
        fields.put("ready", ready);
        fields.put("config", config);
        out.writeFields();
    }
}
