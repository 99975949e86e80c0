/*
 * Fragment base requiring each screen to report a name string.
 */
package com.melvovan.bases;

import android.app.Fragment;

abstract public class BaseFragment extends Fragment
{
	abstract public String getName();
}
