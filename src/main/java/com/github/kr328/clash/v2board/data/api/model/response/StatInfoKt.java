/*
 * Empty final class in the response model package; it declares no members.
 */
package com.github.kr328.clash.v2board.data.api.model.response;

public final class StatInfoKt {
}
