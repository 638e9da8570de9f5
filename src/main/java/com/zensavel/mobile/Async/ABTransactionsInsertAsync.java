/*
 * Runs wallet-cash storage work off the main thread against two Sugar ORM tables: one of
 * transaction history rows and one of balance details. An integer operation code set at
 * construction chooses the work: code 0 writes a server response into both tables, code 1 reads
 * both tables, and code 2 empties them and rereads them. doInBackground leaves its results in the
 * cashTransactions and transactionDetails fields, and onPostExecute then hands them to the
 * callback on the main thread. Codes 0 and 2 are reported through onSaveResult alone, while every
 * other code also reaches onSaveComplete.
 */
package com.zensavel.mobile.Async;

import android.content.Context;
import android.os.AsyncTask;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAbhiCashTransaction;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABTransactionDetails;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.util.ArrayList;

/**
 * Each instance runs once, as with any AsyncTask; doInBackground never reads the string parameters
 * passed to execute.
 */
public class ABTransactionsInsertAsync extends AsyncTask<String, Void, Boolean> {

    /**
     * Receives both results on the main thread and, in operation 0, supplies the Context for the
     * title and limit fallbacks; the no-argument constructor leaves it null.
     */
    private final TransactionCallback listener;
    /**
     * Holds the history rows. Before operation 0 writes, it keeps the rows already stored so
     * refresh mode can put them ahead of the new history; afterwards it holds what was reread.
     */
    private ArrayList<ABAbhiCashTransaction> cashTransactions = null;
    /**
     * Details rows read back from storage. In operation 0 the new row is appended to the list read
     * before the delete, so without a history reread it still lists the deleted rows ahead of the
     * new one.
     */
    private ArrayList<ABTransactionDetails> transactionDetails = null;
    /**
     * Server reply written by operation 0; its message is passed to onSaveComplete when set. When
     * it is null, operation 0 still deletes the stored details but writes nothing.
     */
    private ABAbhiCashTransactionResponse response;
    /**
     * 0 stores, 1 loads and 2 clears; any other value matches no case, so doInBackground returns
     * true with both lists still null.
     */
    private final int operation;
    /**
     * Selects how operation 0 stores history. Null replaces all rows, a case-insensitive match of
     * the refresh_mode string keeps the old rows and appends, and a match of load_mode appends
     * without deleting. Any other value writes no history rows.
     */
    private String action;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // 0: store the response, 1: load the stored data, 2: clear the stored data
            switch (operation) {
                case 0: {
                    // Read before anything is deleted, because refresh mode rebuilds the table
                    // from this snapshot.
                    cashTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                    transactionDetails = (ArrayList<ABTransactionDetails>) SugarRecord.listAll(ABTransactionDetails.class);
                    if (transactionDetails != null && transactionDetails.size() > 0) {
                        // Only one details row is kept: the old ones are dropped before the new
                        // row is built, even when response is null.
                        SugarRecord.deleteAll(ABTransactionDetails.class);
                    }
                    // Missing fields mostly fall back to "0" or a title string; wallet balance is
                    // left unset when absent, and the add limits become null when no Context is
                    // available.
                    ABTransactionDetails details = new ABTransactionDetails();
                    if (response != null) {
                        if (response.getWallet_balance() != null)
                            details.setWallet_balance(response.getWallet_balance());
                        // A present non-promotional block with no title uses the application-wide
                        // string resource, while a missing block uses a fixed English title. The
                        // promotional block below splits the same way but uses the listener's
                        // Context.
                        if (response.getNon_promotional() != null) {
                            if (response.getNon_promotional().getBalance() != null)
                                details.setNonPromotional_balance(response.getNon_promotional().getBalance());
                            else
                                details.setNonPromotional_balance("0");

                            if (response.getNon_promotional().getShow() != null)
                                details.setNonPromotional_show(response.getNon_promotional().getShow());
                            else
                                details.setNonPromotional_show("0");

                            if (response.getNon_promotional().getTitle() != null)
                                details.setNonpromotional_title(response.getNon_promotional().getTitle());
                            else
                                details.setNonpromotional_title(AbhiBus.getInstance().getString(R.string.nonpromotional));
                        } else {
                            details.setNonPromotional_balance("0");
                            details.setNonPromotional_show("0");
                            details.setNonpromotional_title("Non-Promotional Balance");
                        }

                        if (response.getPromotional() != null) {

                            if (response.getPromotional().getBalance() != null)
                                details.setPromotional_balance(response.getPromotional().getBalance());
                            else
                                details.setPromotional_balance("0");

                            if (response.getPromotional().getShow() != null)
                                details.setPromotional_show(response.getPromotional().getShow());
                            else
                                details.setPromotional_show("0");

                            if (response.getPromotional().getTitle() != null)
                                details.setPromotional_title(response.getPromotional().getTitle());
                            else {
                                // The context is checked here, as in the Max and Min fallbacks below.
                                if (listener != null && listener.getContext() != null)
                                    details.setPromotional_title(listener.getContext().getString(R.string.promotional));
                                else
                                    details.setPromotional_title("Promotional Balance");
                            }
                        } else {
                            details.setPromotional_balance("0");
                            details.setPromotional_show("0");
                            details.setPromotional_title("Promotional Balance");
                        }

                        if (response.getTransfer() != null)
                            details.setTransfer(response.getTransfer());
                        else
                            details.setTransfer("0");

                        // The limits come from string resources only when both the listener and
                        // its Context exist; otherwise null is stored.
                        if (response.getMax_AddValue() != null)
                            details.setMax_AddValue(response.getMax_AddValue());
                        else
                            details.setMax_AddValue(listener != null && listener.getContext() != null ? listener.getContext().getString(R.string.max_Addvalue) : null);

                        if (response.getMin_AddValue() != null)
                            details.setMin_AddValue(response.getMin_AddValue());
                        else
                            details.setMin_AddValue(listener != null && listener.getContext() != null ? listener.getContext().getString(R.string.min_Addvalue) : null);

                        transactionDetails.add(details);
                        details.save();
                    }
                    // History is written only for a non-empty list; an empty or missing history
                    // leaves the stored rows, the snapshot and the fields untouched.
                    if (response != null && response.getHistory() != null && response.getHistory().size() > 0) {
                        // Failures while writing history are caught here, so they are logged and
                        // the task still returns true; rows saved before the failure stay saved.
                        try {
                            // Replace mode: all stored history is dropped and the response's rows
                            // are saved as new copies. No copy takes the id of its source, and
                            // each has wallet_balance set to empty.
                            if (action == null) {
                                SugarRecord.deleteAll(ABAbhiCashTransaction.class);
                                for (ABAbhiCashTransaction his : response.getHistory()) {
                                    ABAbhiCashTransaction cashTransaction = new ABAbhiCashTransaction();
                                    cashTransaction.setAmount(his.getAmount());
                                    cashTransaction.setCreate_date(his.getCreate_date());
                                    cashTransaction.setCreateDateTwfFormat(his.getCreateDateTwfFormat());
                                    cashTransaction.setDescription(his.getDescription());
                                    cashTransaction.setReference(his.getReference());
                                    cashTransaction.setStatus(his.getStatus());
                                    cashTransaction.setTransaction_mode(his.getTransaction_mode());
                                    cashTransaction.setTransaction_type(his.getTransaction_type());
                                    cashTransaction.setType(his.getType());
                                    cashTransaction.setWallet_balance("");
                                    cashTransaction.setTransaction_id(his.getTransaction_id());
                                    cashTransaction.setMainBalance(his.getMainBalance());
                                    cashTransaction.setPromoBalance(his.getPromoBalance());
                                    cashTransaction.setExpiry(his.getExpiry());
                                    cashTransaction.setWtCreatedDt(his.getWtCreatedDt());
                                    cashTransaction.save();
                                }
                            } else if (action.equalsIgnoreCase(listener != null ? listener.getContext().getString(R.string.refresh_mode) : null)) {
                                SugarRecord.deleteAll(ABAbhiCashTransaction.class);
                                ArrayList<ABAbhiCashTransaction> cashTransactionArrayList = new ArrayList<>();
                                for (ABAbhiCashTransaction tr : cashTransactions) {
                                    cashTransactionArrayList.add(tr);
                                }
                                for (ABAbhiCashTransaction trs : response.getHistory()) {
                                    cashTransactionArrayList.add(trs);
                                }
                                for (ABAbhiCashTransaction tr : cashTransactionArrayList) {
                                    ABAbhiCashTransaction cashTransaction = new ABAbhiCashTransaction();
                                    cashTransaction.setAmount(tr.getAmount());
                                    cashTransaction.setCreate_date(tr.getCreate_date());
                                    cashTransaction.setCreateDateTwfFormat(tr.getCreateDateTwfFormat());
                                    cashTransaction.setDescription(tr.getDescription());
                                    cashTransaction.setReference(tr.getReference());
                                    cashTransaction.setStatus(tr.getStatus());
                                    cashTransaction.setTransaction_mode(tr.getTransaction_mode());
                                    cashTransaction.setTransaction_type(tr.getTransaction_type());
                                    cashTransaction.setType(tr.getType());
                                    cashTransaction.setWallet_balance("");
                                    cashTransaction.setTransaction_id(tr.getTransaction_id());
                                    cashTransaction.setMainBalance(tr.getMainBalance());
                                    cashTransaction.setPromoBalance(tr.getPromoBalance());
                                    cashTransaction.setExpiry(tr.getExpiry());
                                    cashTransaction.setWtCreatedDt(tr.getWtCreatedDt());
                                    cashTransaction.save();
                                }
                            } else if (action != null && action.equalsIgnoreCase(listener != null ? listener.getContext().getString(R.string.load_mode) : null)) {
                                for (ABAbhiCashTransaction his : response.getHistory()) {
                                    ABAbhiCashTransaction cashTransaction = new ABAbhiCashTransaction();
                                    cashTransaction.setAmount(his.getAmount());
                                    cashTransaction.setCreate_date(his.getCreate_date());
                                    cashTransaction.setCreateDateTwfFormat(his.getCreateDateTwfFormat());
                                    cashTransaction.setDescription(his.getDescription());
                                    cashTransaction.setReference(his.getReference());
                                    cashTransaction.setStatus(his.getStatus());
                                    cashTransaction.setTransaction_mode(his.getTransaction_mode());
                                    cashTransaction.setTransaction_type(his.getTransaction_type());
                                    cashTransaction.setType(his.getType());
                                    cashTransaction.setWallet_balance("");
                                    cashTransaction.setTransaction_id(his.getTransaction_id());
                                    cashTransaction.setMainBalance(his.getMainBalance());
                                    cashTransaction.setPromoBalance(his.getPromoBalance());
                                    cashTransaction.setExpiry(his.getExpiry());
                                    cashTransaction.setWtCreatedDt(his.getWtCreatedDt());
                                    cashTransaction.save();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reload the stored rows so the callback gets the saved state
                        cashTransactions = null;
                        try {
                            cashTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                            transactionDetails = (ArrayList<ABTransactionDetails>) SugarRecord.listAll(ABTransactionDetails.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                // Read only; a failed read is logged and leaves any list not yet read as null.
                case 1: {
                    try {
                        cashTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                        transactionDetails = (ArrayList<ABTransactionDetails>) SugarRecord.listAll(ABTransactionDetails.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                // Read first so each delete runs only on a non-empty table. The fields are then
                // nulled and reread, so they end up holding what remains in storage.
                case 2: {
                    try {
                        cashTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                        transactionDetails = (ArrayList<ABTransactionDetails>) SugarRecord.listAll(ABTransactionDetails.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cashTransactions.size() != 0)
                        SugarRecord.deleteAll(ABAbhiCashTransaction.class);
                    if (transactionDetails != null && transactionDetails.size() > 0) {
                        SugarRecord.deleteAll(ABTransactionDetails.class);
                    }
                    cashTransactions = null;
                    transactionDetails = null;
                    try {
                        cashTransactions = (ArrayList<ABAbhiCashTransaction>) SugarRecord.listAll(ABAbhiCashTransaction.class);
                        transactionDetails = (ArrayList<ABTransactionDetails>) SugarRecord.listAll(ABTransactionDetails.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // This is true unless an exception reached the outer catch, which reports false through
        // onSaveResult.
        return true;
    }


    @Override
    protected void onPreExecute() {
    }

    /**
     * Builds a task with no response, which suits the load and clear operations.
     */
    public ABTransactionsInsertAsync(TransactionCallback callback, int operation) {
        this(callback, operation, null);
    }

    /**
     * onSaveResult runs first whenever a listener is set. onSaveComplete follows only for
     * operations other than 0 and 2, with the response's message when a response was given and
     * null otherwise; the return keeps it from being called twice.
     */
    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (listener != null)
            listener.onSaveResult(success);
        if (response != null) {
            if (operation != 0 && operation != 2) {
                listener.onSaveComplete(cashTransactions, transactionDetails, operation, response.getMessage());
                return;
            }
        }
        if (operation != 0 && operation != 2) {
            listener.onSaveComplete(cashTransactions, transactionDetails, operation, null);
        }
    }

    /**
     * Defaults to the clear operation, with no callback and no response.
     */
    public ABTransactionsInsertAsync() {
        this(null, 2, null);
    }

    /**
     * Leaves action null, so operation 0 replaces the stored history.
     */
    public ABTransactionsInsertAsync(TransactionCallback callback, int operation, ABAbhiCashTransactionResponse response) {
        this.listener = callback;
        this.operation = operation;
        this.response = response;
    }

    /**
     * Adds the action that picks how operation 0 stores history.
     */
    public ABTransactionsInsertAsync(TransactionCallback callback, int operation, ABAbhiCashTransactionResponse response, String action) {
        this.listener = callback;
        this.operation = operation;
        this.response = response;
        this.action = action;
    }

    /**
     * Implemented by callers to receive results on the main thread and to supply the Context used
     * for string lookups in operation 0.
     */
    public interface TransactionCallback {
        void onSaveResult(boolean success);

        void onSaveComplete(ArrayList<ABAbhiCashTransaction> cashTransactions, ArrayList<ABTransactionDetails> transactionDetails, int operation, String message);

        Context getContext();
    }

}
