/*
 * Abstract base for selection events raised by an AdapterView; the package-private constructor
 * limits subclasses to this package.
 */
package com.jakewharton.rxbinding.widget;

import android.support.annotation.NonNull;
import android.widget.AdapterView;

import com.jakewharton.rxbinding.view.ViewEvent;

public abstract class AdapterViewSelectionEvent extends ViewEvent<AdapterView<?>> {
  AdapterViewSelectionEvent(@NonNull AdapterView<?> view) {
    super(view);
  }
}
