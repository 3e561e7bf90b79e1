/*
 * An immutable value holding five int counters for the invite screen: a registered user count and
 * four commission amounts. Equality, hashing and the text form all cover the same five fields in
 * the same order, so two overviews with equal fields behave as one value in sets and maps.
 */
package com.github.kr328.clash.v2board.presentation.ui.invite;

public final class InviteOverview {
    public final int registeredUsers;
    /**
     * Each amount is a plain int with no unit conversion or range check; negative values are
     * accepted as given.
     */
    public final int totalCommissionCents;
    public final int withdrawableCommissionCents;
    public final int confirmingCommissionCents;
    public final int withdrawnTotalCents;

    public InviteOverview(int registeredUsers, int totalCommissionCents, int withdrawableCommissionCents,
            int confirmingCommissionCents, int withdrawnTotalCents) {
        this.registeredUsers = registeredUsers;
        this.totalCommissionCents = totalCommissionCents;
        this.withdrawableCommissionCents = withdrawableCommissionCents;
        this.confirmingCommissionCents = confirmingCommissionCents;
        this.withdrawnTotalCents = withdrawnTotalCents;
    }

    @Override
    public final String toString() {
        return new StringBuilder("InviteOverview(registeredUsers=").append(registeredUsers)
                .append(", totalCommissionCents=").append(totalCommissionCents)
                .append(", withdrawableCommissionCents=").append(withdrawableCommissionCents)
                .append(", confirmingCommissionCents=").append(confirmingCommissionCents)
                .append(", withdrawnTotalCents=").append(withdrawnTotalCents).append(")").toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InviteOverview)) {
            return false;
        }
        // The cast is safe here because the instanceof check above has already returned false for
        // any other type, including null.
        InviteOverview overview = (InviteOverview) other;
        if (registeredUsers != overview.registeredUsers) {
            return false;
        }
        if (totalCommissionCents != overview.totalCommissionCents) {
            return false;
        }
        if (withdrawableCommissionCents != overview.withdrawableCommissionCents) {
            return false;
        }
        if (confirmingCommissionCents != overview.confirmingCommissionCents) {
            return false;
        }
        return withdrawnTotalCents == overview.withdrawnTotalCents;
    }

    @Override
    public final int hashCode() {
        // A base-31 polynomial over the fields in declaration order, which wraps silently on int
        // overflow. For example, registeredUsers=1 with all other fields 0 gives 31^4 = 923521,
        // while withdrawnTotalCents=1 with the rest 0 gives just 1, so swapping field values
        // changes the hash.
        return (((registeredUsers * 31 + totalCommissionCents) * 31 + withdrawableCommissionCents) * 31
                + confirmingCommissionCents) * 31 + withdrawnTotalCents;
    }
}
