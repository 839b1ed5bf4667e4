/*
 * Receives an updated AccountSummaryEntity so the account summary can be refreshed.
 */
package com.bellavia.spmodel.osinterface;

import entity.account.AccountSummaryEntity;

public interface AccountInterface {

    void updateSummary(AccountSummaryEntity accountSummaryEntity);
}
