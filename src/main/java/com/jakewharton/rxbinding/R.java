package com.jakewharton.rxbinding;

public final class R {
}
