/*
 * Serializable holder for member data that carries no fields.
 */
package com.cs.master.entity.member;

import java.io.Serializable;

/**
 * 会员信息，由子渠道提供
 */
public class CSMasterMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
