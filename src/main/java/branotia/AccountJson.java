/*
 * Converts the saved net-banking accounts between a Bank-keyed map and a JSON string.
 * accountMapToJson writes each bank under its numeric code as a text key, with an array of account
 * objects. parseAccountMap reads that shape back, rebuilds each BankAccount and tags it with the
 * bank from its key. Both methods return an empty result instead of throwing when org.json reports
 * an error.
 */
package branotia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored form of the saved net-banking accounts: a JSON object keyed by bank code, each holding
 * the list of that bank's accounts.
 */
public final class AccountJson {

    public static String accountMapToJson(Map<Bank, List<BankAccount>> accounts) {
        JSONObject json = new JSONObject();
        // A null map gives "{}", the same text an empty map gives.
        if (accounts == null) return json.toString();
        try {
            for (Map.Entry<Bank, List<BankAccount>> entry : accounts.entrySet()) {
                if (entry.getKey() == null) continue;
                JSONArray list = new JSONArray();
                if (entry.getValue() != null) {
                    for (BankAccount account : entry.getValue()) {
                        JSONObject item = new JSONObject();
                        // With org.json, putting a null value removes the key, so a null account
                        // number, alias, bank name or branch code is left out; parseAccountMap
                        // reads a missing key back as null.
                        item.put("account_number", account.accountNumber);
                        item.put("alias", account.alias);
                        item.put("bank_name", account.bankName);
                        item.put("branch_code", account.branchCode);
                        item.put("verified", account.verified);
                        list.put(item);
                    }
                }
                // A bank whose getBank() is 3 is stored under the key "3"; a null account list
                // still writes that key, with an empty array.
                json.put(String.valueOf(entry.getKey().getBank()), list);
            }
        } catch (JSONException e) {
            return new JSONObject().toString();
        }
        return json.toString();
    }

    /** Returns an empty map for blank or unreadable input. */
    public static Map<Bank, List<BankAccount>> parseAccountMap(String accountJson) {
        Map<Bank, List<BankAccount>> accounts = new HashMap<>();
        if (accountJson == null || accountJson.trim().isEmpty()) return accounts;
        try {
            JSONObject json = new JSONObject(accountJson);
            JSONArray names = json.names();
            if (names == null) return accounts;
            for (int i = 0; i < names.length(); i++) {
                String code = names.getString(i);
                Bank bank;
                try {
                    // A key that is not an integer, or a code for which Bank.fromCode returns
                    // null, is skipped instead of failing the whole parse.
                    bank = Bank.fromCode(Integer.parseInt(code));
                } catch (NumberFormatException e) {
                    bank = null;
                }
                if (bank == null) continue;
                // A key whose value is not an array still gets an entry, with an empty list; items
                // that are not objects are skipped.
                JSONArray list = json.optJSONArray(code);
                List<BankAccount> bankAccounts = new ArrayList<>();
                if (list != null) {
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject item = list.optJSONObject(j);
                        if (item == null) continue;
                        BankAccount account = new BankAccount();
                        account.setAccountType(bank);
                        account.setAccountNumber(item.isNull("account_number") ? null : item.optString("account_number"));
                        account.setAlias(item.isNull("alias") ? null : item.optString("alias"));
                        account.setBankName(item.isNull("bank_name") ? null : item.optString("bank_name"));
                        account.setBranchCode(item.isNull("branch_code") ? null : item.optString("branch_code"));
                        // A missing or non-boolean verified value reads as false.
                        account.setVerified(item.optBoolean("verified"));
                        bankAccounts.add(account);
                    }
                }
                // Keys such as "3" and "03" parse to the same code, so the one read last replaces
                // the other; the order of names() is not fixed.
                accounts.put(bank, bankAccounts);
            }
        } catch (JSONException e) {
            // A JSONException partway through discards accounts already read.
            return new HashMap<>();
        }
        return accounts;
    }
}
