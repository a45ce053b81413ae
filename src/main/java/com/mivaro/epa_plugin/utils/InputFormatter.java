/*
 * Attaches TextWatcher and focus listeners to EditText fields. Two watchers regroup digits with
 * spaces and keep the caret in place, and the amount binding limits decimals and reformats on
 * blur. Each grouping watcher copies the text in onTextChanged, strips and reinserts the spaces in
 * afterTextChanged, then writes the result back. The callbacks nested inside that write see
 * formating still true and reset it, so each edit is formatted once. The amount binding shares the
 * static focusState across every bound field.
 */
package com.mivaro.epa_plugin.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class InputFormatter {
	
	/**
	 * Groups digits as six, eight, then the rest by putting spaces at indices 6 and 15, so
	 * "1234567890123456789" becomes "123456 78901234 56789"; text of three characters or fewer
	 * stays as typed.
	 */
	public static void addCardNumberFormatter(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher(){
            int previousLength = 0;
            boolean formating = false;
            int cursorPos = 0;
            int newLength = 0;
            private StringBuffer digits = new StringBuffer();
            private char[] chars;

            public void afterTextChanged(Editable s) {
                if (formating) {
                    cursorPos = editText.getSelectionEnd();
                    int i = 0;
                    while (i < digits.length()) {
                        if (digits.charAt(i) == ' ') {
                            digits.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    for (i = 0; i < digits.length(); i++) {
                        if (i == 6 || i == 15) {
                            digits.insert(i, ' ');
                        }
                    }
                    
                    // After growth a caret at 7 or 16 sits just before a new space, so it moves
                    // one place to stay behind the typed digit; typing "1234567" gives "123456 7"
                    // with the caret at 8.
                    if (newLength > previousLength) {
                        if (cursorPos == 7 || cursorPos == 16) {
                            cursorPos = cursorPos + 1;
                        }
                    }

                    chars = new char[digits.length()];
                    digits.getChars(0, digits.length(), chars, 0);

                    String S = digits.toString();
                    if (cursorPos > S.length()) {
                        cursorPos = S.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    // The rewrite re-enters these callbacks; the nested onTextChanged sees
                    // formating still true and clears it, so the nested afterTextChanged does
                    // nothing.
                    editText.setTextKeepState(S);
                    Selection.setSelection(editText.getText(), cursorPos);
                    formating = false;
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                if (digits.length() >0)digits.delete(0, digits.length());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newLength = s.length();
                digits.append(s.toString());
                if (newLength != previousLength && newLength>3 && !formating) {
                    formating = true;

                    // On a shrink, cursorPos still holds the caret from the previous formatting
                    // pass; if that caret was just past a space, the character before the current
                    // caret is dropped as well, so one backspace over a space also removes the
                    // digit before it.
                    if (newLength < previousLength) {
                        int pos = editText.getSelectionEnd();
                        if (cursorPos == 7 || cursorPos == 16) {
                            digits.deleteCharAt(pos - 1);
                        }
                    }
                } else {
                    formating = false;
                }
            }

        });
	}

	/**
	 * Groups text into blocks of four, so "12345678" becomes "1234 5678". When clear is non-null
	 * it is shown while the field has text and, on focus changes, only if the field is also
	 * focused; without clear only the grouping is installed.
	 */
	public static void bindGroupedField(final EditText editText, final View clear) {
		if (clear != null) {
			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 清空输入
					editText.setText("");
				}
			});
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && !TextUtils.isEmpty(editText.getText())) {
						clear.setVisibility(View.VISIBLE);
					} else {
						clear.setVisibility(View.GONE);
					}
				}
			});
		}

		editText.addTextChangedListener(new TextWatcher() {
			int previousLength = 0;
			int currentLength = 0;
			boolean formating = false;
			int cursorPos = 0;
			private StringBuffer digits = new StringBuffer();
			private char[] chars;

			public void afterTextChanged(Editable s) {
				if (formating) {
					cursorPos = editText.getSelectionEnd();
					int i = 0;
					while (i < digits.length()) {
						if (digits.charAt(i) == ' ') {
							digits.deleteCharAt(i);
						} else {
							i++;
						}
					}
					for (i = 0; i < digits.length(); i++) {
						if ((i + 1) % 5 == 0) {
							digits.insert(i, ' ');
						}
					}

					if (currentLength > previousLength) {
						// After growth a caret at a multiple of five is pushed past the inserted
						// space: typing into "12345" gives "1234 5" with the caret at 6.
						if ((cursorPos + 1) % 5 == 1) {
							cursorPos = cursorPos + 1;
						}
					}

					chars = new char[digits.length()];
					digits.getChars(0, digits.length(), chars, 0);

					String S = digits.toString();
					if (cursorPos > S.length()) {
						cursorPos = S.length();
					} else if (cursorPos < 0) {
						cursorPos = 0;
					}
					editText.setText(S);
					Selection.setSelection(editText.getText(), cursorPos);
					formating = false;
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				previousLength = s.length();
				if (digits.length() > 0)
					digits.delete(0, digits.length());
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (clear != null) {
					if (!TextUtils.isEmpty(s)) {
						clear.setVisibility(View.VISIBLE);
					} else {
						clear.setVisibility(View.GONE);
					}
				}

				currentLength = s.length();
				digits.append(s.toString());
				if (currentLength != previousLength && currentLength > 3 && !formating) {
					formating = true;

					if (currentLength < previousLength) {
						int pos = editText.getSelectionEnd();
						// A caret at 4, 9 or 14 after a shrink means a space was just deleted, so
						// the digit before it goes too: "1234 5678" with a backspace at 5 becomes
						// "1235 678".
						if ((pos + 1) % 5 == 0) {
							digits.deleteCharAt(pos - 1);
						}
					}
				} else {
					formating = false;
				}
			}

		});
	}

	/**
	 * Binds nothing unless buttonClear is non-null. Losing focus reformats the amount to two
	 * decimals and caps its length, and typing keeps at most two decimal places and clears a lone
	 * ".".
	 */
	public static void bindAmountField(final EditText etAmount, final View buttonClear) {
		if (buttonClear != null) {
			buttonClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 清空金额
					etAmount.setText("");
				}
			});
			final InputFilter[] originalFilters = etAmount.getFilters();
			// Holds the exact array installed on blur in a one-element array, because the listener
			// cannot assign a captured local.
			final InputFilter[][] blurFilters = new InputFilter[1][];
			etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					focusState = hasFocus;
					if (hasFocus) {
						// Only the cap set on blur is undone; filters the caller set since stay.
						if (etAmount.getFilters() == blurFilters[0]) {
							etAmount.setFilters(originalFilters);
						}
						if (!TextUtils.isEmpty(etAmount.getText().toString())) {
							buttonClear.setVisibility(View.VISIBLE);
						} else {
							buttonClear.setVisibility(View.GONE);
						}
					} else {
						buttonClear.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(etAmount.getText().toString())) {
							String str = etAmount.getText().toString().trim();
							// A lone "." is left as typed instead of becoming "0.00".
							if(".".equals(str)){
								return;
							}
							// Text that Double.valueOf rejects leaves price at 0, so it is
							// rewritten as "0.00".
							double price = 0;
							try {
								price = Double.valueOf(str);
							} catch (NumberFormatException e) {
							}
							String priceStr = MoneyUtil.formatAmount(price);
							if (priceStr != null) {
								InputFilter[] filters = new InputFilter[1];
								// The length filter is fixed to the formatted text's length until
								// the field regains focus, when the original filters return.
								filters[0] = new InputFilter.LengthFilter(priceStr.length());
								etAmount.setFilters(filters);
								blurFilters[0] = filters;
							}
							// This setText runs the text watcher while focusState is already
							// false, so the clear view stays hidden.
							etAmount.setText(priceStr);
						}
					}
				}
			});
			etAmount.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

				}

				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {

				}

				public void afterTextChanged(Editable cs) {
					int s = cs.toString().length();

					if (focusState && s > 0) {
						buttonClear.setVisibility(View.VISIBLE);
					} else {
						buttonClear.setVisibility(View.GONE);
					}
					String str = cs.toString();
					if (str.contains(".")) {
						if(".".equals(str)){
							etAmount.setText("");
							etAmount.setSelection(0);
						}
						else{
							// 最多保留两位小数
							int maxAmountLength = str.indexOf(".") + 2;
							int len = str.length() - 1;
							if (len > maxAmountLength) {
								str = str.substring(0, maxAmountLength + 1);
								// The rewrite re-enters this watcher, which then finds nothing to
								// trim.
								etAmount.setText(str);
								etAmount.setSelection(str.length());
							}
						}
						
					}
				}
			});
		}
	}
	
	public static int counter = 0;
	
	/**
	 * Holds the focus state of whichever amount field changed focus last, and every amount watcher
	 * reads it to decide the clear view.
	 */
	static boolean focusState = false;
}
