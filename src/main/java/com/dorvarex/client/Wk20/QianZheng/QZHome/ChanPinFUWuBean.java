package com.dorvarex.client.Wk20.QianZheng.QZHome;

import java.io.Serializable;

/** A visa product service, passed on in the "qian" list of the upload screens. */
public class ChanPinFUWuBean implements Serializable {
}
