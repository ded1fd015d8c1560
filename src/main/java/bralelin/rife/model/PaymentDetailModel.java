package bralelin.rife.model;

/**
 * A reply with status and message.
 */
public class PaymentDetailModel extends BaseModel {
}
