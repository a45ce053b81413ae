/*
 * Evaluates a policy XML against the video length and the watch time since the last ad, and picks
 * a policy string or the NO_STRATEGY marker. parsePolicy parses the XML, stores any
 * registration-time limit, picks the LinearRules branch for the position, and calls matchStrategy.
 * An If block is decided by parseIfBlock through logicCondition, ifCondition and valueCompare, and
 * throughThenElseXML follows the chosen Then or Else, recursing into nested If blocks. The block
 * fields and policyStr are instance state rewritten during evaluation, so one parser should run
 * parsePolicy at a time.
 */
package com.zalnera.videoplayer.Vast;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastAdPolicyParser {
    private Document policyDocument;
    private String policyXml;
    
    /**
     * Compared directly against the numbers in ProgramVideoLength and WatchTimeSinceLastAd
     * conditions; negative values are replaced in parsePolicy.
     */
    private long videoLength;
    private long sinceLastAdLength;
    
    private VastAdPolicy policy;

    /**
     * Blocks of the If currently being evaluated; each nested If overwrites all three.
     */
    private Element ifBlock, elseBlock, thenBlock;

    /**
     * Used when the document is null and for any position other than the preroll one or the empty
     * string.
     */
    private String defaultPolicy = "maxl=60&maxc=1";
    private String position;

    public static String PAUSE_AD_POLICY = "maxc=1&maxl=60";

    private String policyStr;

    /**
     * Marker stored in policyStr when no Ad policy can be chosen, so callers can tell it apart
     * from a real policy string.
     */
    public static String NO_STRATEGY = "NO_STRATEGY";

    /**
     * Only stores the inputs; no XML is parsed until parsePolicy is called.
     */
    public VastAdPolicyParser(long vlen, long slen, String pos, String policy, boolean supportPause) {
        videoLength = vlen;
        sinceLastAdLength = slen;
        position = pos;

        this.policy = new VastAdPolicy();
        policyXml = policy;
    }

    public String getPolicystr() {
        return policyStr;
    }

    public String getPos() {
        return position;
    }


    public long getSlen() {
        return sinceLastAdLength;
    }

    public long getVlen() {
        return videoLength;
    }

    /**
     * Evaluates one condition element. Its first child's name is the comparison operator and that
     * child's text is the threshold. Integer.parseInt throws NumberFormatException on a
     * non-numeric or missing threshold, and parsePolicy does not catch it.
     */
    public boolean ifCondition(Element element) {
        String tagName = element.getName();
        String expressTag = null;
        String expressValue = null;

        Iterator<Element> expressions = element.elementIterator();
        Element expression;
        if (expressions.hasNext()) {
            expression = expressions.next();
            expressTag = expression.getName();
            expressValue = expression.getTextTrim();
        }

        boolean ok = true;
        if (tagName.equals("ProgramVideoLength")) {
            ok = valueCompare(expressTag, Integer.parseInt(expressValue), videoLength);
        } else if (tagName.equals("WatchTimeSinceLastAd")) {
            ok = valueCompare(expressTag, Integer.parseInt(expressValue), sinceLastAdLength);
        } else if ( tagName.equals("DecisionRatio")) {
            // The element's own text is a percentage compared with a random value from 0 to 99.
            // For example, 30 gives true for draws 0 to 30, which is 31 of 100 outcomes.
            ok = valueCompare("LessThanOrEqualTo", Integer.parseInt(element.getTextTrim()), (int)(Math.random() * 100));
        } else if ( tagName.equals("TimeSinceLastAd")) {
        } else if ( tagName.equals("AdPlayedTime")) {
        } else if ( tagName.equals("AdPlayedCount")) {
        } else if ( tagName.equals("PreRollAdPlayedTime")) {
        } else if ( tagName.equals("MidRollAdPlayedTime")) {
        } else if ( tagName.equals("IsSerial")) {
        } else {
        }

        return ok;
    }

    /**
     * Combines child conditions by the element's name. And stops at the first false, and Or stops
     * at the first true. Not negates only its first child. With no children, or with an
     * unrecognised name, the result is false.
     */
    public boolean logicCondition(Element element) {
        String logicOp = element.getName();

        boolean logic = false;
        Element subelem;
        boolean conditionOK = true;

        Iterator<Element> condition = element.elementIterator();
        while (condition.hasNext()) {
            subelem = condition.next();
            String op = subelem.getName();
            if (op.equals("And") || op.equals("Or") || op.equals("Not")) {
                // Nested And, Or and Not elements are evaluated recursively; anything else is a
                // leaf condition.
                conditionOK = logicCondition(subelem);
            } else {
                conditionOK = ifCondition(subelem);
            }

            if (logicOp.equals("And")) {
                if (!conditionOK) {
                    logic = false;
                    break;
                }
            } else if (logicOp.equals("Or")) {
                if (conditionOK) {
                    logic = true;
                    break;
                }
            } else if (logicOp.equals("Not")) {
                logic = !conditionOK;
                break;
            } else {
                continue;
            }
            // the result of an And/Or without early exit is the last evaluated condition
            logic = conditionOK;
        }

        return logic;
    }

    public void matchStrategy(Element element) {
    	// A missing or childless rules element yields NO_STRATEGY.
    	if(element == null || !element.elementIterator().hasNext()){//未配置策略
    		noPolicySetting();
    		return;
    	}
		Element elementAd = element.element("Ad");
    	// A direct Ad child takes precedence over any If sibling; getStringValue concatenates all
    	// text inside it.
    	if (elementAd != null) {//直接给出Ad对应策略
    		policyStr = elementAd.getStringValue();
    	}else if(element.element("If")!=null){//有条件判断
    		ifBlock = element.element("If");
        	elseBlock = element.element("Else");
        	thenBlock = element.element("Then");
            parseIfBlock();
    	}else{
    		noPolicySetting();
    	}
    }
    
    public void noPolicySetting(){
    	policyStr = NO_STRATEGY;
    }

    public void parseIfBlock() {
        boolean result = false;

        Element subblock;
        // Only one logic element is used, checked in the order And, Or, Not.
        if ((subblock = ifBlock.element("And")) != null) {
            result = logicCondition(subblock);
        } else if ((subblock = ifBlock.element("Or")) != null) {
            result = logicCondition(subblock);
        } else if ((subblock = ifBlock.element("Not")) != null) {
            result = logicCondition(subblock) ;
        } else {
            Iterator<Element> expressions = ifBlock.elementIterator();
            Element expression;

            // Without a logic element only the first child is evaluated; an empty If gives false,
            // so the Else block is taken.
            if (expressions.hasNext()) {
                expression = expressions.next();
                result = ifCondition(expression);
            }
        }

        if (result) {
            throughThenElseXML(thenBlock);
        } else {
            throughThenElseXML(elseBlock);
        }
    }

    public VastAdPolicy parsePolicy() {
        // Negative inputs are replaced by 180 * 1000 = 180000 before any condition is evaluated.
        if (videoLength < 0) {
            videoLength = 180 * 1000;
        }
        if (sinceLastAdLength < 0) {
            sinceLastAdLength = 180 * 1000;
        }

        try {
            policyDocument = DocumentHelper.parseText(policyXml);
            if (policyDocument == null) {
                if (position.equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
                    if (videoLength >= 300) {
                        policyStr = "maxl=30&maxc=2";
                    } else {
                        policyStr = defaultPolicy;
                    }
                } else {
                    policyStr = defaultPolicy;
                }
            } else {
                Element root = policyDocument.getRootElement();
                Element element;
                element = root.element("NoAdConditions");
                if (element != null) {
                    // Only RegistTimeLength/LessThanOrEqualTo is read from NoAdConditions and
                    // stored as registTimeLength.
                    Element regist = element.element("RegistTimeLength");
                    Element lessthanorequal = regist == null ? null : regist.element("LessThanOrEqualTo");
                    if (lessthanorequal != null) {
                        policy.registTimeLength = ParseUtil.parseLong(lessthanorequal.getTextTrim());
                    }
                }

                Element elementLinear;
                if (videoLength < 0) {
                    elementLinear = root.element("Timeouts");
                } else {
                    // The preroll position reads LinearRules/OnStart and the empty string reads
                    // LinearRules/OnStop. Either branch may be missing, and a missing branch
                    // becomes NO_STRATEGY in matchStrategy.
                    if (position.equals(VendorAdUtil.Vast.VAST_PREROLL_AD)) {
                        elementLinear = root.element("LinearRules") == null ? null : root.element("LinearRules").element("OnStart");
                    } else if (position.equals("")) {
                        elementLinear = root.element("LinearRules") == null ? null : root.element("LinearRules").element("OnStop");
                    } else {
                        // Other positions return the default policy at once, without evaluating
                        // any rules.
                        policyStr = defaultPolicy;
                        policy.policystr = policyStr;
                        return policy;
                    }
                }

                matchStrategy(elementLinear);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // A malformed document yields NO_STRATEGY; exceptions of other types propagate to the
            // caller.
            noPolicySetting();
        }

        policy.policystr = policyStr;

        return policy;
    }

    public void setPolicystr(String policystr) {
        this.policyStr = policystr;
    }

    public void setPos(String pos) {
        this.position = pos;
    }

    public void setSlen(int slen) {
        this.sinceLastAdLength = slen;
    }

    public void setVlen(int vlen) {
        this.videoLength = vlen;
    }

    /**
     * Applies a chosen Then or Else block: a nested If is evaluated recursively, an Ad gives the
     * policy string, and anything else, including a missing block, gives NO_STRATEGY.
     */
    public void throughThenElseXML(Element parseXML) {
        if (parseXML != null) {
            if (parseXML.element("If") != null) {
                ifBlock = parseXML.element("If");
                elseBlock = parseXML.element("Else");
                thenBlock = parseXML.element("Then");
                parseIfBlock();
            } else if (parseXML.element("Ad") != null){
                policyStr = parseXML.element("Ad").getStringValue();
            } else{
            	noPolicySetting();
            }
        } else {
            noPolicySetting();
        }
    }

    /**
     * Tests current against the policy threshold, matching operator names case-insensitively. For
     * example, greaterthan with policy 600 and current 900 is true. Unknown operators give true.
     */
    public boolean valueCompare(String operator, long policy, long current) {
        boolean result = true;
        operator = operator.toLowerCase();
        if (operator.equals("greaterthanorequalto")) {
            if (current < policy) {
                result = false;
            }
        } else if (operator.equals("lessthanorequalto")) {
            if (current > policy) {
                result = false;
            }
        } else if (operator.equals("greaterthan")) {
            if (current <= policy) {
                result = false;
            }
        } else if (operator.equals("lessthan")) {
            if (current >= policy) {
                result = false;
            }
        } else if (operator.equals("equalto")) {
            if (current != policy) {
                result = false;
            }
        }

        return result;
    }
}
