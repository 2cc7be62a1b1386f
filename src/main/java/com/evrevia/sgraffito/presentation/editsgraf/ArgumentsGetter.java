/*
 * Zero-argument function that returns a fragment's argument bundle for lazy navigation-argument
 * parsing, throwing IllegalStateException when the fragment has no arguments.
 */
package com.evrevia.sgraffito.presentation.editsgraf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsGetter extends Lambda implements Function0 {
	final Fragment fragment;

	public ArgumentsGetter(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Bundle invoke() {
		Bundle arguments = fragment.getArguments();
		if (arguments == null) {
			throw new IllegalStateException("Fragment " + fragment + " has null arguments");
		} else {
			return arguments;
		}
	}
}
